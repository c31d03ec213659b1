/*
 * Builds VerificationPendingViewModel instances for Dagger from a single VerificationRepository
 * provider. The constructor stores the provider. get() then resolves it and passes the repository
 * to newInstance, which builds the view model. create is the static wiring entry point.
 */
package com.alrovo.thepinnacle.presentation.landlord.verification_pending;

import com.alrovo.thepinnacle.domain.repository.VerificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerificationPendingViewModel_Factory implements Factory<VerificationPendingViewModel> {
  private final Provider<VerificationRepository> verificationRepositoryProvider;

  public VerificationPendingViewModel_Factory(
      Provider<VerificationRepository> verificationRepositoryProvider) {
    this.verificationRepositoryProvider = verificationRepositoryProvider;
  }

  @Override
  public VerificationPendingViewModel get() {
    // The provider is queried on each call, so each view model gets whatever instance that
    // provider's scoping yields. The view model itself is always new.
    return newInstance(verificationRepositoryProvider.get());
  }

  public static VerificationPendingViewModel_Factory create(
      Provider<VerificationRepository> verificationRepositoryProvider) {
    return new VerificationPendingViewModel_Factory(verificationRepositoryProvider);
  }

  public static VerificationPendingViewModel newInstance(
      VerificationRepository verificationRepository) {
    return new VerificationPendingViewModel(verificationRepository);
  }
}
