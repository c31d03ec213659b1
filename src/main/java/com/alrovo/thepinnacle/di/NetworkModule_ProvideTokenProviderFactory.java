/*
 * Supplies the TokenProvider that NetworkModule builds from a PreferencesManager. Each get() call
 * fetches a PreferencesManager from its provider and calls the module again. The module's result
 * passes through a null check before it is returned.
 */
package com.alrovo.thepinnacle.di;

import com.alrovo.thepinnacle.data.local.PreferencesManager;
import com.alrovo.thepinnacle.data.remote.interceptor.TokenProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideTokenProviderFactory implements Factory<TokenProvider> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  public NetworkModule_ProvideTokenProviderFactory(
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public TokenProvider get() {
    return provideTokenProvider(preferencesManagerProvider.get());
  }

  public static NetworkModule_ProvideTokenProviderFactory create(
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new NetworkModule_ProvideTokenProviderFactory(preferencesManagerProvider);
  }

  public static TokenProvider provideTokenProvider(PreferencesManager preferencesManager) {
    // If the module returns a null TokenProvider, this throws instead of passing the null on to
    // the code that asked for one.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTokenProvider(preferencesManager));
  }
}
