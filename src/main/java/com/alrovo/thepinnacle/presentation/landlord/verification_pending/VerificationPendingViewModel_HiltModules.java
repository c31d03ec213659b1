package com.alrovo.thepinnacle.presentation.landlord.verification_pending;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VerificationPendingViewModel_HiltModules {
  private VerificationPendingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Registers the view model in the ViewModel map keyed by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(VerificationPendingViewModel.class)
    public abstract ViewModel binds(VerificationPendingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Key-only entry; the constant true just marks the class as present in the map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(VerificationPendingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
