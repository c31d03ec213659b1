/*
 * Exposes the dashboard KeyModule.provide() as a stateless factory: create() hands back one shared
 * instance, and get() autoboxes the constant result.
 */
package com.alrovo.thepinnacle.presentation.landlord.dashboard;

import dagger.internal.Factory;

public final class LandlordDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LandlordDashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LandlordDashboardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder creates the single instance lazily on first access to create(), relying on
   * JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final LandlordDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LandlordDashboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
