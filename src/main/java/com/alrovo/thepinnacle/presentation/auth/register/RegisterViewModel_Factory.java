/*
 * Supplies RegisterViewModel instances to Dagger from providers of the auth repository and the
 * Google and Facebook sign-in clients. The constructor stores the three providers; each get()
 * reads each one once, in parameter order, and passes the results to newInstance, which runs the
 * view model constructor.
 */
package com.alrovo.thepinnacle.presentation.auth.register;

import com.alrovo.thepinnacle.domain.repository.AuthRepository;
import com.alrovo.thepinnacle.presentation.auth.facebook.FacebookAuthUiClient;
import com.alrovo.thepinnacle.presentation.auth.google.GoogleAuthUiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<GoogleAuthUiClient> googleAuthUiClientProvider;

  private final Provider<FacebookAuthUiClient> facebookAuthUiClientProvider;

  public RegisterViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<GoogleAuthUiClient> googleAuthUiClientProvider,
      Provider<FacebookAuthUiClient> facebookAuthUiClientProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.googleAuthUiClientProvider = googleAuthUiClientProvider;
    this.facebookAuthUiClientProvider = facebookAuthUiClientProvider;
  }

  @Override
  public RegisterViewModel get() {
    // Returns a new view model on every call; the dependencies may or may not be new, depending on
    // how each provider is bound.
    return newInstance(authRepositoryProvider.get(), googleAuthUiClientProvider.get(), facebookAuthUiClientProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the three providers in the same order.
   */
  public static RegisterViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<GoogleAuthUiClient> googleAuthUiClientProvider,
      Provider<FacebookAuthUiClient> facebookAuthUiClientProvider) {
    return new RegisterViewModel_Factory(authRepositoryProvider, googleAuthUiClientProvider, facebookAuthUiClientProvider);
  }

  /**
   * Usable directly when the dependencies are already in hand, bypassing the providers.
   */
  public static RegisterViewModel newInstance(AuthRepository authRepository,
      GoogleAuthUiClient googleAuthUiClient, FacebookAuthUiClient facebookAuthUiClient) {
    return new RegisterViewModel(authRepository, googleAuthUiClient, facebookAuthUiClient);
  }
}
