/*
 * Declares the method that SingletonC implements to inject the application instance.
 */
package com.alrovo.thepinnacle;

public interface ThePinnacleApplication_GeneratedInjector {
    void injectThePinnacleApplication(ThePinnacleApplication thePinnacleApplication);
}
