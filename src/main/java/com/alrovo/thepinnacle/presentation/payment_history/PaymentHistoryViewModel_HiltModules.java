/*
 * Registers PaymentHistoryViewModel with Hilt in two halves. KeyModule, in the activity-retained
 * scope, puts the class key into the set of injectable ViewModels. BindsModule, in the ViewModel
 * scope, maps that same key to the instance the container builds. Both entries must use the same
 * LazyClassKey so that they match.
 */
package com.alrovo.thepinnacle.presentation.payment_history;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PaymentHistoryViewModel_HiltModules {
  private PaymentHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PaymentHistoryViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value carries no data; adding the key to the set is what registers the class.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PaymentHistoryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PaymentHistoryViewModel vm);
  }
}
