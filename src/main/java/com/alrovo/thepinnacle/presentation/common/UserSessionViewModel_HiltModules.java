/*
 * Registers UserSessionViewModel with Hilt's view-model lookup: one module binds the class key to
 * an instance in the view-model component, the other adds the same key to a key set in the
 * activity-retained component.
 */
package com.alrovo.thepinnacle.presentation.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserSessionViewModel_HiltModules {
  private UserSessionViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger forwards the UserSessionViewModel argument unchanged as a ViewModel entry, so the
     * method stays abstract.
     */
    @Binds
    @IntoMap
    @LazyClassKey(UserSessionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(UserSessionViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UserSessionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the class key's presence in the key set is used; the boolean itself is a placeholder
      // value.
      return true;
    }
  }
}
