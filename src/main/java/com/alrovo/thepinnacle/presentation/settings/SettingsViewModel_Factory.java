/*
 * Creates SettingsViewModel from a SettingsRepository, an AuthRepository and a PreferencesManager.
 * The three Providers are stored when the factory is built. They are read only inside get(), which
 * forwards the values to newInstance(). Code holding all three dependencies can call newInstance()
 * directly, without going through providers.
 */
package com.alrovo.thepinnacle.presentation.settings;

import com.alrovo.thepinnacle.data.local.PreferencesManager;
import com.alrovo.thepinnacle.data.repository.SettingsRepository;
import com.alrovo.thepinnacle.domain.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<SettingsRepository> repositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public SettingsViewModel_Factory(Provider<SettingsRepository> repositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The order follows the SettingsViewModel constructor: repository, auth repository, then
    // preferences. Swapping two arguments of different types would not compile. Each call builds a
    // separate ViewModel from whatever each provider returns at that moment.
    return newInstance(repositoryProvider.get(), authRepositoryProvider.get(), preferencesManagerProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<SettingsRepository> repositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new SettingsViewModel_Factory(repositoryProvider, authRepositoryProvider, preferencesManagerProvider);
  }

  public static SettingsViewModel newInstance(SettingsRepository repository,
      AuthRepository authRepository, PreferencesManager preferencesManager) {
    return new SettingsViewModel(repository, authRepository, preferencesManager);
  }
}
