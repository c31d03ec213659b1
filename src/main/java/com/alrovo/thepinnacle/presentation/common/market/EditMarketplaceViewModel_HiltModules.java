package com.alrovo.thepinnacle.presentation.common.market;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditMarketplaceViewModel_HiltModules {
  private EditMarketplaceViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds EditMarketplaceViewModel into the ViewModel map by class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(EditMarketplaceViewModel.class)
    public abstract ViewModel binds(EditMarketplaceViewModel viewModel);
  }

  /**
   * Adds the class key to the key set; the true value only signals presence.
   */
  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EditMarketplaceViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
