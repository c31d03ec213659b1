package com.alrovo.thepinnacle.presentation.common.messages;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holds the map contributions that register MessagingViewModel with Hilt's ViewModel lookup.
 */
public final class MessagingViewModel_HiltModules {
  private MessagingViewModel_HiltModules() {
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
    @LazyClassKey(MessagingViewModel.class)
    public abstract ViewModel binds(MessagingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Presence marker for the key; always returns true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MessagingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
