package com.alrovo.thepinnacle;

import com.alrovo.thepinnacle.data.local.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injection for the activity, which the platform creates and so can't take constructor
 * arguments.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * A Provider, so each injectMembers call takes the value from get() at that moment.
   */
  private final Provider<PreferencesManager> preferencesManagerProvider;

  public MainActivity_MembersInjector(Provider<PreferencesManager> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new MainActivity_MembersInjector(preferencesManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The activity has one injected field, so injection is this single assignment.
    injectPreferencesManager(instance, preferencesManagerProvider.get());
  }

  // Writes the field directly, so preferencesManager on the activity must not be private.
  public static void injectPreferencesManager(MainActivity instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}
