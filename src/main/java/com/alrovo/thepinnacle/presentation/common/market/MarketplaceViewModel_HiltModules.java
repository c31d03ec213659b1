/*
 * Registers MarketplaceViewModel with Hilt's view-model lookup in two halves: a class-key binding
 * to an instance in the view-model component, and a key-set entry in the activity-retained
 * component announcing that key.
 */
package com.alrovo.thepinnacle.presentation.common.market;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MarketplaceViewModel_HiltModules {
  private MarketplaceViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract because Dagger forwards the MarketplaceViewModel argument directly as the ViewModel
     * map value.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MarketplaceViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MarketplaceViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MarketplaceViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value true is a placeholder; only the class key's presence in the key set matters.
      return true;
    }
  }
}
