/*
 * Registers NewRoleSelectionViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule, installed in the ViewModelComponent, adds the view model to the qualified ViewModel
 * map under its class key. KeyModule, installed in the ActivityRetainedComponent, adds the same
 * class key, with the value true, to the key set.
 */
package com.alrovo.thepinnacle.presentation.auth.roleselection;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NewRoleSelectionViewModel_HiltModules {
  private NewRoleSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NewRoleSelectionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(NewRoleSelectionViewModel viewModel);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NewRoleSelectionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the map key carries meaning; the value is a marker.
      return true;
    }
  }
}
