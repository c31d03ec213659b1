/*
 * Registers LandlordDashboardViewModel with Hilt under one lazy class key used twice. BindsModule,
 * in the view-model component, puts the injected instance into the ViewModel map. KeyModule, in
 * the activity-retained component, adds the same key to the key set, so renaming or moving the
 * class must update both annotations together.
 */
package com.alrovo.thepinnacle.presentation.landlord.dashboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LandlordDashboardViewModel_HiltModules {
  private LandlordDashboardViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LandlordDashboardViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LandlordDashboardViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LandlordDashboardViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Constant marker value; only the presence of the class key in the set carries meaning.
      return true;
    }
  }
}
