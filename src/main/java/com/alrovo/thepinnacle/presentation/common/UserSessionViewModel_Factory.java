/*
 * Builds UserSessionViewModel for Dagger, pulling its PreferencesManager from an injected provider
 * each time a view model is requested.
 */
package com.alrovo.thepinnacle.presentation.common;

import com.alrovo.thepinnacle.data.local.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSessionViewModel_Factory implements Factory<UserSessionViewModel> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  public UserSessionViewModel_Factory(Provider<PreferencesManager> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public UserSessionViewModel get() {
    // Queries the provider on every call, so each new view model receives whatever
    // PreferencesManager instance that provider returns at that moment.
    return newInstance(preferencesManagerProvider.get());
  }

  public static UserSessionViewModel_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new UserSessionViewModel_Factory(preferencesManagerProvider);
  }

  /**
   * Static path for callers that already hold a PreferencesManager and want to skip the provider.
   */
  public static UserSessionViewModel newInstance(PreferencesManager preferencesManager) {
    return new UserSessionViewModel(preferencesManager);
  }
}
