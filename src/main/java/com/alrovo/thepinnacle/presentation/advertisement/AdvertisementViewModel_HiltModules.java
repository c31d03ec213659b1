package com.alrovo.thepinnacle.presentation.advertisement;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Pair of modules registering the view model in class-keyed maps.
 */
public final class AdvertisementViewModel_HiltModules {
  private AdvertisementViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the map of view model bindings under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AdvertisementViewModel.class)
    public abstract ViewModel binds(AdvertisementViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean key entry marks this class as injectable; the value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AdvertisementViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
