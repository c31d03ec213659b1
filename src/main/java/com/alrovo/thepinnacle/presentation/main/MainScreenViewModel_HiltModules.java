package com.alrovo.thepinnacle.presentation.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MainScreenViewModel_HiltModules {
  private MainScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Registers MainScreenViewModel in the ViewModel map keyed by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MainScreenViewModel.class)
    public abstract ViewModel binds(MainScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Key-only entry; true marks MainScreenViewModel as present under its class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MainScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
