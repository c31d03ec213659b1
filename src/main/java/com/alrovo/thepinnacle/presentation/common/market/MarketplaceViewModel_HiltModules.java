package com.alrovo.thepinnacle.presentation.common.market;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MarketplaceViewModel_HiltModules {
  private MarketplaceViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds MarketplaceViewModel into the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MarketplaceViewModel.class)
    public abstract ViewModel binds(MarketplaceViewModel viewModel);
  }

  /**
   * Registers the class key; true marks membership only.
   */
  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MarketplaceViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
