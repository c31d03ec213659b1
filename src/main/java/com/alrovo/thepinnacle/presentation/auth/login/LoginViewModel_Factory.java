/*
 * Supplies LoginViewModel instances to Dagger from five dependency providers. The constructor only
 * stores the providers; each get() call reads every provider once, in the order auth,
 * verification, payment, Google, Facebook, and hands the values to newInstance, which runs the
 * view model constructor. The static create() and newInstance() expose those two steps separately.
 */
package com.alrovo.thepinnacle.presentation.auth.login;

import com.alrovo.thepinnacle.domain.repository.AuthRepository;
import com.alrovo.thepinnacle.domain.repository.PaymentRepository;
import com.alrovo.thepinnacle.domain.repository.VerificationRepository;
import com.alrovo.thepinnacle.presentation.auth.facebook.FacebookAuthUiClient;
import com.alrovo.thepinnacle.presentation.auth.google.GoogleAuthUiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * Providers are kept instead of values so that each get() asks them again; whether that returns
   * a fresh object depends on how each type is bound elsewhere.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<VerificationRepository> verificationRepositoryProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<GoogleAuthUiClient> googleAuthUiClientProvider;

  private final Provider<FacebookAuthUiClient> facebookAuthUiClientProvider;

  public LoginViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<VerificationRepository> verificationRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<GoogleAuthUiClient> googleAuthUiClientProvider,
      Provider<FacebookAuthUiClient> facebookAuthUiClientProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.verificationRepositoryProvider = verificationRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.googleAuthUiClientProvider = googleAuthUiClientProvider;
    this.facebookAuthUiClientProvider = facebookAuthUiClientProvider;
  }

  @Override
  public LoginViewModel get() {
    // The five parameter types are all distinct, so passing the values in the wrong order would
    // not compile.
    return newInstance(authRepositoryProvider.get(), verificationRepositoryProvider.get(), paymentRepositoryProvider.get(), googleAuthUiClientProvider.get(), facebookAuthUiClientProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same providers in the same order.
   */
  public static LoginViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<VerificationRepository> verificationRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<GoogleAuthUiClient> googleAuthUiClientProvider,
      Provider<FacebookAuthUiClient> facebookAuthUiClientProvider) {
    return new LoginViewModel_Factory(authRepositoryProvider, verificationRepositoryProvider, paymentRepositoryProvider, googleAuthUiClientProvider, facebookAuthUiClientProvider);
  }

  /**
   * The only place the view model is constructed, used by get() and by any caller that already
   * holds the five dependencies; each call returns a new LoginViewModel.
   */
  public static LoginViewModel newInstance(AuthRepository authRepository,
      VerificationRepository verificationRepository, PaymentRepository paymentRepository,
      GoogleAuthUiClient googleAuthUiClient, FacebookAuthUiClient facebookAuthUiClient) {
    return new LoginViewModel(authRepository, verificationRepository, paymentRepository, googleAuthUiClient, facebookAuthUiClient);
  }
}
