/*
 * Registers LandlordVerificationViewModel with Hilt's view-model lookup through two Dagger
 * modules. BindsModule puts the view model into the ViewModelComponent map, keyed by its class.
 * KeyModule adds the same class key to a key set in the ActivityRetainedComponent. The outer class
 * cannot be instantiated and only groups the two modules.
 */
package com.alrovo.thepinnacle.presentation.landlord.verification;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LandlordVerificationViewModel_HiltModules {
  private LandlordVerificationViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LandlordVerificationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LandlordVerificationViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LandlordVerificationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value only marks the key as present. The class key carries the meaning, so the value
      // must stay true.
      return true;
    }
  }
}
