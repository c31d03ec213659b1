/*
 * Registers TenantDashboardViewModel with Hilt's view-model lookup through two modules.
 * BindsModule, installed in ViewModelComponent, puts the instance into a map keyed by its class.
 * KeyModule, installed in ActivityRetainedComponent, adds the same class key to a key set.
 */
package com.alrovo.thepinnacle.presentation.tenant.dashboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TenantDashboardViewModel_HiltModules {
  /**
   * The private constructor keeps this holder from being created; it only groups the two modules.
   */
  private TenantDashboardViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TenantDashboardViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TenantDashboardViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TenantDashboardViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value carries no data; only the presence of the class key in the set matters.
      return true;
    }
  }
}
