/*
 * Builds ProfileViewModel instances from two providers, one for the user repository and one for
 * the auth repository. Each get() asks both providers for a repository and passes the pair to the
 * constructor. create wraps a pair of providers in a new factory. newInstance builds the view
 * model directly from repositories already at hand.
 */
package com.alrovo.thepinnacle.presentation.profile;

import com.alrovo.thepinnacle.domain.repository.AuthRepository;
import com.alrovo.thepinnacle.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public ProfileViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    return newInstance(userRepositoryProvider.get(), authRepositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new ProfileViewModel_Factory(userRepositoryProvider, authRepositoryProvider);
  }

  public static ProfileViewModel newInstance(UserRepository userRepository,
      AuthRepository authRepository) {
    return new ProfileViewModel(userRepository, authRepository);
  }
}
