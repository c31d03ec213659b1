/*
 * Turns an Android Context into a SignInClient by passing it to AuthModule. get() reads the
 * context provider and calls the module on every call, and the factory keeps nothing between
 * calls. If the module returns null, an exception is thrown instead of the null being handed on.
 */
package com.alrovo.thepinnacle.di;

import android.content.Context;

import com.google.android.gms.auth.api.identity.SignInClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideOneTapClientFactory implements Factory<SignInClient> {
  private final Provider<Context> contextProvider;

  public AuthModule_ProvideOneTapClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SignInClient get() {
    return provideOneTapClient(contextProvider.get());
  }

  public static AuthModule_ProvideOneTapClientFactory create(Provider<Context> contextProvider) {
    return new AuthModule_ProvideOneTapClientFactory(contextProvider);
  }

  public static SignInClient provideOneTapClient(Context context) {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideOneTapClient(context));
  }
}
