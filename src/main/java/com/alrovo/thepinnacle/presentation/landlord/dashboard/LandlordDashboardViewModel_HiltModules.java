package com.alrovo.thepinnacle.presentation.landlord.dashboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Groups the bindings that make LandlordDashboardViewModel reachable through the ViewModel maps.
 */
public final class LandlordDashboardViewModel_HiltModules {
  private LandlordDashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into the ViewModel map keyed lazily by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LandlordDashboardViewModel.class)
    public abstract ViewModel binds(LandlordDashboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class key to a Boolean map with a constant true value; presence of the key is
     * the information.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LandlordDashboardViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
