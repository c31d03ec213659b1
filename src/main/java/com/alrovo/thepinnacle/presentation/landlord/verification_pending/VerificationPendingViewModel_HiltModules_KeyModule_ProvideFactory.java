/*
 * Exposes KeyModule's flag for VerificationPendingViewModel as a Factory<Boolean>, with get() and
 * provide() both returning KeyModule.provide().
 */
package com.alrovo.thepinnacle.presentation.landlord.verification_pending;

import dagger.internal.Factory;

public final class VerificationPendingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VerificationPendingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VerificationPendingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Nested holder so the single shared instance is created lazily, exactly once, when create()
   * first loads this class.
   */
  private static final class InstanceHolder {
    private static final VerificationPendingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VerificationPendingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
