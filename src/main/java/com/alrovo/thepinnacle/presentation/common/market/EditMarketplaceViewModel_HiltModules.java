/*
 * Registers EditMarketplaceViewModel with Hilt's view-model lookup: one module maps its class key
 * to an instance in the view-model component, the other lists that key in a key set within the
 * activity-retained component.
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

public final class EditMarketplaceViewModel_HiltModules {
  private EditMarketplaceViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed since Dagger passes the EditMarketplaceViewModel argument through as a
     * ViewModel map value.
     */
    @Binds
    @IntoMap
    @LazyClassKey(EditMarketplaceViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EditMarketplaceViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EditMarketplaceViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean is a placeholder; only the presence of this class key in the key set is used.
      return true;
    }
  }
}
