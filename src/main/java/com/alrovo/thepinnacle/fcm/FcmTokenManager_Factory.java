/*
 * Creates FcmTokenManager objects by calling its constructor directly with a PreferencesManager,
 * an ApiService and a Context. The factory holds one provider for each argument, and get() reads
 * all three in constructor order on every call. create() builds the factory, and newInstance()
 * builds a manager from values the caller already holds.
 */
package com.alrovo.thepinnacle.fcm;

import android.content.Context;

import com.alrovo.thepinnacle.data.local.PreferencesManager;
import com.alrovo.thepinnacle.data.remote.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FcmTokenManager_Factory implements Factory<FcmTokenManager> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Context> contextProvider;

  public FcmTokenManager_Factory(Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ApiService> apiServiceProvider, Provider<Context> contextProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FcmTokenManager get() {
    // Nothing is cached here: each call builds a new FcmTokenManager, so any sharing of one
    // instance happens outside this factory.
    return newInstance(preferencesManagerProvider.get(), apiServiceProvider.get(), contextProvider.get());
  }

  public static FcmTokenManager_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ApiService> apiServiceProvider, Provider<Context> contextProvider) {
    return new FcmTokenManager_Factory(preferencesManagerProvider, apiServiceProvider, contextProvider);
  }

  public static FcmTokenManager newInstance(PreferencesManager preferencesManager,
      ApiService apiService, Context context) {
    return new FcmTokenManager(preferencesManager, apiService, context);
  }
}
