/*
 * Registers AdvertisementViewModel in two maps keyed by its class. BindsModule, installed in
 * ViewModelComponent, binds the class to the ViewModel type. KeyModule, installed in
 * ActivityRetainedComponent, puts a true value under the same key to mark the class as present in
 * the key set.
 */
package com.alrovo.thepinnacle.presentation.advertisement;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdvertisementViewModel_HiltModules {
  /**
   * The private constructor keeps this class from being instantiated, since it only groups the two
   * modules.
   */
  private AdvertisementViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AdvertisementViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AdvertisementViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AdvertisementViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
