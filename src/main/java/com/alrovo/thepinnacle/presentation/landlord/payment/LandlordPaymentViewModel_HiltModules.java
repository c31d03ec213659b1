/*
 * Registers LandlordPaymentViewModel with Hilt through two modules keyed by the same lazy class
 * key. BindsModule, in the view-model component, binds the injected instance into the ViewModel
 * map. KeyModule, in the activity-retained component, contributes the matching entry to the key
 * set, which must stay in step with the binding.
 */
package com.alrovo.thepinnacle.presentation.landlord.payment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LandlordPaymentViewModel_HiltModules {
  /**
   * Container for the nested modules only; the private constructor blocks instantiation.
   */
  private LandlordPaymentViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LandlordPaymentViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LandlordPaymentViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LandlordPaymentViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true; the entry acts as a marker for the class key rather than a meaningful flag.
      return true;
    }
  }
}
