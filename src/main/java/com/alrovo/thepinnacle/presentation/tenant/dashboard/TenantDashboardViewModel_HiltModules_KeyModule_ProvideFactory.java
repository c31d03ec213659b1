/*
 * Feeds KeyModule's boolean into the graph through one shared factory. create() returns the
 * instance held in InstanceHolder, and get() boxes the result of KeyModule.provide().
 */
package com.alrovo.thepinnacle.presentation.tenant.dashboard;

import dagger.internal.Factory;

public final class TenantDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TenantDashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TenantDashboardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Nesting the field delays building INSTANCE until create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final TenantDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TenantDashboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
