package com.alrovo.thepinnacle.presentation.auth.roleselection;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt modules for NewRoleSelectionViewModel. The holder class is not instantiable.
 */
public final class NewRoleSelectionViewModel_HiltModules {
  private NewRoleSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NewRoleSelectionViewModel.class)
    public abstract ViewModel binds(NewRoleSelectionViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Key-set marker under the same class key. The value is always true, and only its presence
     * matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(NewRoleSelectionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
