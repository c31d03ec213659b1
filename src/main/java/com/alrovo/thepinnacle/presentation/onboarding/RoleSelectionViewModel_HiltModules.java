/*
 * Registers RoleSelectionViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule puts the view model into the ViewModelComponent map under its class key. KeyModule
 * adds the same key to a key set in the ActivityRetainedComponent. The private constructor keeps
 * the outer class a mere container.
 */
package com.alrovo.thepinnacle.presentation.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RoleSelectionViewModel_HiltModules {
  private RoleSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RoleSelectionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RoleSelectionViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RoleSelectionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Marker value only: the presence of the class key is what counts, so this stays true.
      return true;
    }
  }
}
