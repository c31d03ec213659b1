package com.alrovo.thepinnacle.presentation.components;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holder for the two modules that register CommentsViewModel; private constructor prevents
 * instances.
 */
public final class CommentsViewModel_HiltModules {
  private CommentsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into the ViewModel map under its class key, which is resolved lazily.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CommentsViewModel.class)
    public abstract ViewModel binds(CommentsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marks the same class key in a Boolean map; the value is always true, only the key matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CommentsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
