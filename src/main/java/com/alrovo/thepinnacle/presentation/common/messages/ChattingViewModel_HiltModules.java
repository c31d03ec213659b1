/*
 * Makes ChattingViewModel available through Hilt using two modules that share one class key.
 * BindsModule, in the ViewModel component, adds the instance to the view-model map. KeyModule, in
 * the activity-retained component, adds the class to the key set Hilt checks before creating it.
 * Both entries are needed for Hilt to build the view model.
 */
package com.alrovo.thepinnacle.presentation.common.messages;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChattingViewModel_HiltModules {
  private ChattingViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChattingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ChattingViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChattingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The map entry's value is never varied, since the key alone marks the class as available.
      return true;
    }
  }
}
