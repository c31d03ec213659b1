/*
 * Lets the container call TenantPostViewModel_HiltModules.KeyModule.provide() through a
 * Factory<Boolean>. Because the factory holds no state, create() always returns the one holder
 * instance.
 */
package com.alrovo.thepinnacle.presentation.tenant;

import dagger.internal.Factory;

public final class TenantPostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TenantPostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TenantPostViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The instance is created when the holder class is first initialised by create().
     */
    private static final TenantPostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TenantPostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
