package com.alrovo.thepinnacle.presentation.landlord.payment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Groups the bindings that register LandlordPaymentViewModel in the ViewModel maps.
 */
public final class LandlordPaymentViewModel_HiltModules {
  private LandlordPaymentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into the ViewModel map under a lazily resolved class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LandlordPaymentViewModel.class)
    public abstract ViewModel binds(LandlordPaymentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts the same class key into a Boolean map; the value is always true and only the key
     * matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LandlordPaymentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
