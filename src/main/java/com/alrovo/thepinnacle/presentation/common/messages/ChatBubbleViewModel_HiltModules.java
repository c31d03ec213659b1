/*
 * Registers ChatBubbleViewModel with Hilt's view-model lookup through two modules keyed by the
 * same class. BindsModule, in the ViewModel component, puts the instance into the map Hilt builds
 * view models from. KeyModule, in the activity-retained component, puts the class into the key set
 * Hilt consults to decide whether the class is injectable at all. If either module is dropped or
 * its key differs, Hilt cannot create this view model.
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

public final class ChatBubbleViewModel_HiltModules {
  private ChatBubbleViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ChatBubbleViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ChatBubbleViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChatBubbleViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key counts, so the value is a constant marker.
      return true;
    }
  }
}
