package com.alrovo.thepinnacle.presentation.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserSessionViewModel_HiltModules {
  private UserSessionViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps UserSessionViewModel to ViewModel under its class key, so it can be created by class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(UserSessionViewModel.class)
    public abstract ViewModel binds(UserSessionViewModel viewModel);
  }

  /**
   * Registers the class key; only the key's presence counts, the true value carries nothing.
   */
  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UserSessionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
