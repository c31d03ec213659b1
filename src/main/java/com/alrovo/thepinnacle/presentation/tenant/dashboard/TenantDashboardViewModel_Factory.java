/*
 * Builds TenantDashboardViewModel instances for the dependency graph. get() takes a UserRepository
 * from the held provider and hands it to newInstance, which calls the constructor directly.
 * create() only wraps the provider, so the repository is not fetched until get() runs.
 */
package com.alrovo.thepinnacle.presentation.tenant.dashboard;

import com.alrovo.thepinnacle.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TenantDashboardViewModel_Factory implements Factory<TenantDashboardViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public TenantDashboardViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public TenantDashboardViewModel get() {
    // The provider is asked again on every call, so each view model gets whatever instance the
    // provider's scope yields.
    return newInstance(userRepositoryProvider.get());
  }

  public static TenantDashboardViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new TenantDashboardViewModel_Factory(userRepositoryProvider);
  }

  public static TenantDashboardViewModel newInstance(UserRepository userRepository) {
    return new TenantDashboardViewModel(userRepository);
  }
}
