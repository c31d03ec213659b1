/*
 * Lists the two kinds of listing: a plain ad or a promoted property.
 */
package com.alrovo.thepinnacle.domain.model

enum class AdType {
    AD,
    PROMOTED_PROPERTY
}
