/*
 * Builds a FacebookAuthUiClient from a LoginManager and a CallbackManager. The factory keeps one
 * provider for each input. Every get() call reads both providers, LoginManager first, and passes
 * the values to AuthModule, whose result must not be null.
 */
package com.alrovo.thepinnacle.di;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.alrovo.thepinnacle.presentation.auth.facebook.FacebookAuthUiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideFacebookAuthUiClientFactory implements Factory<FacebookAuthUiClient> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<CallbackManager> callbackManagerProvider;

  public AuthModule_ProvideFacebookAuthUiClientFactory(
      Provider<LoginManager> loginManagerProvider,
      Provider<CallbackManager> callbackManagerProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.callbackManagerProvider = callbackManagerProvider;
  }

  @Override
  public FacebookAuthUiClient get() {
    // Both providers are asked again on each call, so whether callers get a shared client depends
    // on those providers and on the module, not on this factory.
    return provideFacebookAuthUiClient(loginManagerProvider.get(), callbackManagerProvider.get());
  }

  public static AuthModule_ProvideFacebookAuthUiClientFactory create(
      Provider<LoginManager> loginManagerProvider,
      Provider<CallbackManager> callbackManagerProvider) {
    return new AuthModule_ProvideFacebookAuthUiClientFactory(loginManagerProvider, callbackManagerProvider);
  }

  public static FacebookAuthUiClient provideFacebookAuthUiClient(LoginManager loginManager,
      CallbackManager callbackManager) {
    // checkNotNullFromProvides throws if the module method returns null, so a caller never
    // receives a null client.
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideFacebookAuthUiClient(loginManager, callbackManager));
  }
}
