/*
 * Exposes KeyModule's flag for RoleSelectionViewModel as a Factory<Boolean>, with get() and
 * provide() both delegating to KeyModule.provide().
 */
package com.alrovo.thepinnacle.presentation.onboarding;

import dagger.internal.Factory;

public final class RoleSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RoleSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RoleSelectionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class that builds the single shared instance lazily, once, on the first call to
   * create().
   */
  private static final class InstanceHolder {
    private static final RoleSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoleSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
