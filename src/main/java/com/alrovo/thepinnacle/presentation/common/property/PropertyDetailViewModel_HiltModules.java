package com.alrovo.thepinnacle.presentation.common.property;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Holds the map contributions that register PropertyDetailViewModel with Hilt's ViewModel lookup.
 */
public final class PropertyDetailViewModel_HiltModules {
  private PropertyDetailViewModel_HiltModules() {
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
    @LazyClassKey(PropertyDetailViewModel.class)
    public abstract ViewModel binds(PropertyDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Presence marker for the key; the value is always true and carries no other meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PropertyDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
