/*
 * Registers CreateMarketplaceViewModel with Hilt's view-model lookup: the view-model component
 * maps its class key to an instance, while the activity-retained component records that same key
 * in a key set of known view models.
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

public final class CreateMarketplaceViewModel_HiltModules {
  private CreateMarketplaceViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Stays abstract because Dagger passes the CreateMarketplaceViewModel argument straight
     * through as the map value typed ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CreateMarketplaceViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CreateMarketplaceViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CreateMarketplaceViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The returned true is a placeholder; what counts is that this class key appears in the key
      // set.
      return true;
    }
  }
}
