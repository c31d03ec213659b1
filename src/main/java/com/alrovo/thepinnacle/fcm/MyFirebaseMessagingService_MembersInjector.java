/*
 * Fills two fields, preferencesManager and apiService, of a MyFirebaseMessagingService that
 * already exists, using providers held by the injector. injectMembers reads each provider once and
 * writes the fields through two static helpers, which can also be called alone to set one field.
 * Until injectMembers runs, both fields keep whatever they held after construction.
 */
package com.alrovo.thepinnacle.fcm;

import com.alrovo.thepinnacle.data.local.PreferencesManager;
import com.alrovo.thepinnacle.data.remote.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  public MyFirebaseMessagingService_MembersInjector(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ApiService> apiServiceProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<MyFirebaseMessagingService> create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ApiService> apiServiceProvider) {
    return new MyFirebaseMessagingService_MembersInjector(preferencesManagerProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    // The preferences field is set before the API service. Neither write checks for null or for a
    // value already present, so a second call overwrites both fields.
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectPreferencesManager(MyFirebaseMessagingService instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectApiService(MyFirebaseMessagingService instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
