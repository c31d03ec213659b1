/*
 * Supplies LandlordDashboardViewModel instances to the injection graph from two repository
 * providers kept as fields. get() resolves a UserRepository and then a VerificationRepository, and
 * passes both to newInstance in the constructor's argument order. create() only wraps the
 * providers and resolves nothing until get() runs.
 */
package com.alrovo.thepinnacle.presentation.landlord.dashboard;

import com.alrovo.thepinnacle.domain.repository.UserRepository;
import com.alrovo.thepinnacle.domain.repository.VerificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LandlordDashboardViewModel_Factory implements Factory<LandlordDashboardViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<VerificationRepository> verificationRepositoryProvider;

  public LandlordDashboardViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<VerificationRepository> verificationRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.verificationRepositoryProvider = verificationRepositoryProvider;
  }

  @Override
  public LandlordDashboardViewModel get() {
    // Both providers are queried on every call, so each get() returns a new view model, while any
    // sharing of repositories depends on how each provider is scoped.
    return newInstance(userRepositoryProvider.get(), verificationRepositoryProvider.get());
  }

  public static LandlordDashboardViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<VerificationRepository> verificationRepositoryProvider) {
    return new LandlordDashboardViewModel_Factory(userRepositoryProvider, verificationRepositoryProvider);
  }

  public static LandlordDashboardViewModel newInstance(UserRepository userRepository,
      VerificationRepository verificationRepository) {
    // The argument order must match the constructor: user repository first, verification
    // repository second.
    return new LandlordDashboardViewModel(userRepository, verificationRepository);
  }
}
