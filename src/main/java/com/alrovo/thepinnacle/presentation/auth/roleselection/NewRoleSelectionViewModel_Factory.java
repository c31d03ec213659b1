/*
 * Supplies NewRoleSelectionViewModel from a single auth repository provider. get() reads the
 * provider once per call and passes the value to newInstance, so each call yields a new view
 * model. create() and newInstance() are static forms of those two steps.
 */
package com.alrovo.thepinnacle.presentation.auth.roleselection;

import com.alrovo.thepinnacle.domain.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewRoleSelectionViewModel_Factory implements Factory<NewRoleSelectionViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public NewRoleSelectionViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public NewRoleSelectionViewModel get() {
    return newInstance(authRepositoryProvider.get());
  }

  public static NewRoleSelectionViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new NewRoleSelectionViewModel_Factory(authRepositoryProvider);
  }

  public static NewRoleSelectionViewModel newInstance(AuthRepository authRepository) {
    return new NewRoleSelectionViewModel(authRepository);
  }
}
