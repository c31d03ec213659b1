package com.alrovo.thepinnacle.presentation.landlord.verification;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LandlordVerificationViewModel_HiltModules {
  private LandlordVerificationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the ViewModel map under its class key, so it can be looked up by
     * class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LandlordVerificationViewModel.class)
    public abstract ViewModel binds(LandlordVerificationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds a matching true entry under the same class key; the value itself carries no data, only
     * the key's presence.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LandlordVerificationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
