/*
 * Sets the application's workerFactory field with a HiltWorkerFactory, taken from a stored
 * Provider by injectMembers or passed straight to the static injectWorkerFactory.
 */
package com.alrovo.thepinnacle;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ThePinnacleApplication_MembersInjector implements MembersInjector<ThePinnacleApplication> {
    private final Provider<HiltWorkerFactory> workerFactoryProvider;

    public ThePinnacleApplication_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
        this.workerFactoryProvider = workerFactoryProvider;
    }

    public static MembersInjector<ThePinnacleApplication> create(
            Provider<HiltWorkerFactory> workerFactoryProvider) {
        return new ThePinnacleApplication_MembersInjector(workerFactoryProvider);
    }

    @Override
    public void injectMembers(ThePinnacleApplication instance) {
        // Calls get() on every injection, so whether repeated injections share one factory depends
        // on how the provider is scoped.
        injectWorkerFactory(instance, workerFactoryProvider.get());
    }

    public static void injectWorkerFactory(ThePinnacleApplication instance,
                                           HiltWorkerFactory workerFactory) {
        // Writes the field directly, so workerFactory cannot be private in ThePinnacleApplication.
        instance.workerFactory = workerFactory;
    }
}
