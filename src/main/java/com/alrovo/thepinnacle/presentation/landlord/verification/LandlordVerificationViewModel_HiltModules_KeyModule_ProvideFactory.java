/*
 * Exposes KeyModule's flag for LandlordVerificationViewModel as a Factory<Boolean>, with both
 * get() and provide() delegating to KeyModule.provide().
 */
package com.alrovo.thepinnacle.presentation.landlord.verification;

import dagger.internal.Factory;

public final class LandlordVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LandlordVerificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LandlordVerificationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building the single shared instance until create() first touches it,
   * and JVM class initialisation makes that creation happen once.
   */
  private static final class InstanceHolder {
    private static final LandlordVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LandlordVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
