/*
 * Registers PropertyWizardViewModel with Hilt under a single lazy class key used by two modules.
 * BindsModule, in the view-model component, binds the injected instance into the ViewModel map.
 * KeyModule, in the activity-retained component, adds the same key to the key set, so the pair
 * must always name the same class.
 */
package com.alrovo.thepinnacle.presentation.landlord.property;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PropertyWizardViewModel_HiltModules {
  /**
   * The private constructor prevents instances; the class only holds the nested modules.
   */
  private PropertyWizardViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PropertyWizardViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PropertyWizardViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PropertyWizardViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Constant marker value; only the presence of the key in the set matters.
      return true;
    }
  }
}
