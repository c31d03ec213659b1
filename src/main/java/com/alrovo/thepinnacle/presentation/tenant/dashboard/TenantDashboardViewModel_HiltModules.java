package com.alrovo.thepinnacle.presentation.tenant.dashboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TenantDashboardViewModel_HiltModules {
  private TenantDashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into the ViewModel map under a class key, which lets lookups by class
     * return this instance.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TenantDashboardViewModel.class)
    public abstract ViewModel binds(TenantDashboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The map value is only a presence marker; its true value registers the key without building
     * the view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TenantDashboardViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
