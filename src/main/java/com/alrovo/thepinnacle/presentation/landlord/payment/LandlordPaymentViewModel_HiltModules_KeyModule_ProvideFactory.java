/*
 * Wraps the payment KeyModule.provide() in a stateless factory: create() returns a single shared
 * instance, and get() autoboxes the constant boolean.
 */
package com.alrovo.thepinnacle.presentation.landlord.payment;

import dagger.internal.Factory;

public final class LandlordPaymentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LandlordPaymentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LandlordPaymentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the instance is built when create() first reads INSTANCE, with thread safety
   * coming from JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final LandlordPaymentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LandlordPaymentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
