/*
 * Supplies AuthInterceptor. get() resolves a TokenProvider from tokenProviderProvider when it is
 * called and passes it to the static provideAuthInterceptor. That method builds the interceptor
 * through NetworkModule and rejects a null result.
 */
package com.alrovo.thepinnacle.di;

import com.alrovo.thepinnacle.data.remote.interceptor.AuthInterceptor;
import com.alrovo.thepinnacle.data.remote.interceptor.TokenProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps whatever TokenProvider the graph binds; the token itself is read per request, not here.
 */
public final class NetworkModule_ProvideAuthInterceptorFactory implements Factory<AuthInterceptor> {
  /**
   * Resolved in get(), not in the constructor, so no TokenProvider is needed until an interceptor
   * is actually requested.
   */
  private final Provider<TokenProvider> tokenProviderProvider;

  public NetworkModule_ProvideAuthInterceptorFactory(Provider<TokenProvider> tokenProviderProvider) {
    this.tokenProviderProvider = tokenProviderProvider;
  }

  @Override
  public AuthInterceptor get() {
    return provideAuthInterceptor(tokenProviderProvider.get());
  }

  public static NetworkModule_ProvideAuthInterceptorFactory create(Provider<TokenProvider> tokenProviderProvider) {
    return new NetworkModule_ProvideAuthInterceptorFactory(tokenProviderProvider);
  }

  public static AuthInterceptor provideAuthInterceptor(TokenProvider tokenProvider) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthInterceptor(tokenProvider));
  }
}
