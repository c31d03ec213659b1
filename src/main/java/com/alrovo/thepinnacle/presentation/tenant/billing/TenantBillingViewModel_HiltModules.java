package com.alrovo.thepinnacle.presentation.tenant.billing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Registers TenantBillingViewModel with Hilt; both modules must share one class key so lookup by
 * class finds the binding.
 */
public final class TenantBillingViewModel_HiltModules {
  private TenantBillingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TenantBillingViewModel.class)
    public static boolean provide() {
      // Only the map key is used; the returned value carries no meaning.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TenantBillingViewModel.class)
    public abstract ViewModel binds(TenantBillingViewModel vm);
  }
}
