/*
 * Builds a GoogleAuthUiClient from an Android Context and a SignInClient. Both are read from
 * providers on each get() call and handed to AuthModule, and a null result from the module is
 * rejected rather than returned.
 */
package com.alrovo.thepinnacle.di;

import android.content.Context;

import com.google.android.gms.auth.api.identity.SignInClient;
import com.alrovo.thepinnacle.presentation.auth.google.GoogleAuthUiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideGoogleAuthUiClientFactory implements Factory<GoogleAuthUiClient> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the SignInClient that the module receives as its second argument.
   */
  private final Provider<SignInClient> oneTapClientProvider;

  public AuthModule_ProvideGoogleAuthUiClientFactory(Provider<Context> contextProvider,
      Provider<SignInClient> oneTapClientProvider) {
    this.contextProvider = contextProvider;
    this.oneTapClientProvider = oneTapClientProvider;
  }

  @Override
  public GoogleAuthUiClient get() {
    // The Context is fetched before the SignInClient, which matches the argument order of the
    // module method.
    return provideGoogleAuthUiClient(contextProvider.get(), oneTapClientProvider.get());
  }

  public static AuthModule_ProvideGoogleAuthUiClientFactory create(
      Provider<Context> contextProvider, Provider<SignInClient> oneTapClientProvider) {
    return new AuthModule_ProvideGoogleAuthUiClientFactory(contextProvider, oneTapClientProvider);
  }

  public static GoogleAuthUiClient provideGoogleAuthUiClient(Context context,
      SignInClient oneTapClient) {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideGoogleAuthUiClient(context, oneTapClient));
  }
}
