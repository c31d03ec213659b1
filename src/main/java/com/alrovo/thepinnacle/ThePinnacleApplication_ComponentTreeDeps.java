/*
 * Declares an empty final class with no fields, methods or annotations.
 */
package com.alrovo.thepinnacle;

public final class ThePinnacleApplication_ComponentTreeDeps {
}
