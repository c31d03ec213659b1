/*
 * Builds RoleSelectionViewModel instances for Dagger from one UserRepository provider. The
 * constructor keeps the provider. get() resolves it and hands the repository to newInstance.
 * create offers the same construction through a static method for wiring code.
 */
package com.alrovo.thepinnacle.presentation.onboarding;

import com.alrovo.thepinnacle.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoleSelectionViewModel_Factory implements Factory<RoleSelectionViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public RoleSelectionViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public RoleSelectionViewModel get() {
    // Resolves the provider on every call and always returns a new view model. Whether the
    // repository is shared between calls depends on the provider's scope.
    return newInstance(userRepositoryProvider.get());
  }

  public static RoleSelectionViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new RoleSelectionViewModel_Factory(userRepositoryProvider);
  }

  public static RoleSelectionViewModel newInstance(UserRepository userRepository) {
    return new RoleSelectionViewModel(userRepository);
  }
}
