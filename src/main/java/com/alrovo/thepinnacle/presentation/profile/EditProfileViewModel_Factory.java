/*
 * Builds EditProfileViewModel from a UserDao, a PreferencesManager and an AuthRepository. The
 * factory keeps one Provider for each dependency. get() asks each provider for a value at call
 * time and passes the values to newInstance(), which calls the constructor. Each get() therefore
 * returns a new ViewModel.
 */
package com.alrovo.thepinnacle.presentation.profile;

import com.alrovo.thepinnacle.data.local.PreferencesManager;
import com.alrovo.thepinnacle.data.local.dao.UserDao;
import com.alrovo.thepinnacle.domain.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfileViewModel_Factory implements Factory<EditProfileViewModel> {
  private final Provider<UserDao> userDaoProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public EditProfileViewModel_Factory(Provider<UserDao> userDaoProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.userDaoProvider = userDaoProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public EditProfileViewModel get() {
    // Arguments go in constructor order: UserDao, PreferencesManager, AuthRepository. The
    // providers are resolved here rather than in the factory's constructor, so the dependencies
    // are fetched only when a ViewModel is requested.
    return newInstance(userDaoProvider.get(), preferencesManagerProvider.get(), authRepositoryProvider.get());
  }

  public static EditProfileViewModel_Factory create(Provider<UserDao> userDaoProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new EditProfileViewModel_Factory(userDaoProvider, preferencesManagerProvider, authRepositoryProvider);
  }

  public static EditProfileViewModel newInstance(UserDao userDao,
      PreferencesManager preferencesManager, AuthRepository authRepository) {
    return new EditProfileViewModel(userDao, preferencesManager, authRepository);
  }
}
