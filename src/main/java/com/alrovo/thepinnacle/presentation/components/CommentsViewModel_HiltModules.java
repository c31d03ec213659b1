/*
 * Registers CommentsViewModel with Hilt in two halves that share one lazy class key. BindsModule,
 * installed in the view-model component, maps that key to the injected instance. KeyModule,
 * installed in the activity-retained component, adds the same key to the key set of known view
 * models, so the two halves must stay paired.
 */
package com.alrovo.thepinnacle.presentation.components;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CommentsViewModel_HiltModules {
  /**
   * Only holds the nested modules and is never instantiated.
   */
  private CommentsViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CommentsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CommentsViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CommentsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a constant marker; the key set records which class keys are present.
      return true;
    }
  }
}
