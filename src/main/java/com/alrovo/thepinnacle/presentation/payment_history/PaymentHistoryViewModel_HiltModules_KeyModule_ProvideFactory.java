/*
 * Wraps KeyModule.provide() as a Factory<Boolean> so the container can call it through the usual
 * factory interface. The factory holds no state, so create() hands out one shared instance.
 */
package com.alrovo.thepinnacle.presentation.payment_history;

import dagger.internal.Factory;

public final class PaymentHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PaymentHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PaymentHistoryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * INSTANCE is built when InstanceHolder is first initialised, which happens on the first
     * create() call.
     */
    private static final PaymentHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymentHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
