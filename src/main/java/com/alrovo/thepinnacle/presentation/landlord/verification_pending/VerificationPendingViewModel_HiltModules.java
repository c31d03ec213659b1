/*
 * Registers VerificationPendingViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule binds the view model into the ViewModelComponent map under its class key. KeyModule
 * adds the same class key to a key set in the ActivityRetainedComponent. The private constructor
 * leaves the outer class as a container for the two modules.
 */
package com.alrovo.thepinnacle.presentation.landlord.verification_pending;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VerificationPendingViewModel_HiltModules {
  private VerificationPendingViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VerificationPendingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(VerificationPendingViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VerificationPendingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the class key matters here. The boolean is a fixed marker and is
      // never read as a choice.
      return true;
    }
  }
}
