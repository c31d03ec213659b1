/*
 * Adapts KeyModule.provide() for TenantBillingViewModel to the Factory<Boolean> interface. The
 * factory has no fields, so create() returns the single holder instance.
 */
package com.alrovo.thepinnacle.presentation.tenant.billing;

import dagger.internal.Factory;

public final class TenantBillingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TenantBillingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TenantBillingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The instance is built on first access to InstanceHolder, which is the first create() call.
     */
    private static final TenantBillingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TenantBillingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
