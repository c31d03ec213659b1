package com.alrovo.thepinnacle.presentation.auth.social;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt modules that register SocialAuthDetailsViewModel in the class-keyed ViewModel map.
 */
public final class SocialAuthDetailsViewModel_HiltModules {
  private SocialAuthDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binding under the view model's class key, used by Hilt to create it by class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SocialAuthDetailsViewModel.class)
    public abstract ViewModel binds(SocialAuthDetailsViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marker entry that must share the class key with the binding above. The value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SocialAuthDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
