/*
 * Hooks TenantPostViewModel into Hilt's ViewModel map. KeyModule records the class key in the
 * activity-retained key set. BindsModule, installed in ViewModelComponent, binds the instance
 * under the identical LazyClassKey so the two entries match.
 */
package com.alrovo.thepinnacle.presentation.tenant;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TenantPostViewModel_HiltModules {
  private TenantPostViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TenantPostViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean value is a placeholder; the presence of the key is what registers the
      // ViewModel.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TenantPostViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TenantPostViewModel vm);
  }
}
