/*
 * Registers AddEditPropertyViewModel with Hilt using one lazy class key in two places.
 * BindsModule, in the view-model component, maps the key to the injected view model. KeyModule, in
 * the activity-retained component, adds the same key to the key set, so both annotations must name
 * the same class.
 */
package com.alrovo.thepinnacle.presentation.landlord.property;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddEditPropertyViewModel_HiltModules {
  /**
   * Never instantiated; it only groups the two nested modules.
   */
  private AddEditPropertyViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddEditPropertyViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddEditPropertyViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddEditPropertyViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Marker value only; membership of the class key is what the key set expresses.
      return true;
    }
  }
}
