/*
 * Builds LandlordVerificationViewModel instances for Dagger from three dependencies: a
 * verification repository, an auth repository and a preferences manager. The constructor only
 * stores the three providers. Nothing is fetched until get() runs. get() pulls one value from each
 * provider and passes them on to newInstance. create is the static way a component wires the
 * providers in. newInstance serves callers that already hold the three dependencies.
 */
package com.alrovo.thepinnacle.presentation.landlord.verification;

import com.alrovo.thepinnacle.data.local.PreferencesManager;
import com.alrovo.thepinnacle.domain.repository.AuthRepository;
import com.alrovo.thepinnacle.domain.repository.VerificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one provider per constructor argument of the view model, and keeps each provider for the
 * factory's lifetime.
 */
public final class LandlordVerificationViewModel_Factory implements Factory<LandlordVerificationViewModel> {
  private final Provider<VerificationRepository> verificationRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public LandlordVerificationViewModel_Factory(
      Provider<VerificationRepository> verificationRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.verificationRepositoryProvider = verificationRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public LandlordVerificationViewModel get() {
    // Every call asks each provider again and builds a new view model. Whether the repositories
    // are shared between view models depends on how those providers are scoped.
    return newInstance(verificationRepositoryProvider.get(), authRepositoryProvider.get(), preferencesManagerProvider.get());
  }

  /**
   * Behaves the same as the public constructor. It exists so wiring code can go through one static
   * method.
   */
  public static LandlordVerificationViewModel_Factory create(
      Provider<VerificationRepository> verificationRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new LandlordVerificationViewModel_Factory(verificationRepositoryProvider, authRepositoryProvider, preferencesManagerProvider);
  }

  public static LandlordVerificationViewModel newInstance(VerificationRepository verificationRepository,
      AuthRepository authRepository, PreferencesManager preferencesManager) {
    return new LandlordVerificationViewModel(verificationRepository, authRepository, preferencesManager);
  }
}
