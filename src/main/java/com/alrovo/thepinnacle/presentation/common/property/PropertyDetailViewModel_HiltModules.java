/*
 * Registers PropertyDetailViewModel with Hilt using two modules that share one class key.
 * BindsModule, in the ViewModel component, contributes the instance to the map Hilt creates view
 * models from. KeyModule, in the activity-retained component, contributes the class to the key set
 * Hilt checks first. Both entries must exist and agree for Hilt to construct the view model.
 */
package com.alrovo.thepinnacle.presentation.common.property;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PropertyDetailViewModel_HiltModules {
  private PropertyDetailViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PropertyDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PropertyDetailViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PropertyDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence is used, so the value is a constant marker.
      return true;
    }
  }
}
