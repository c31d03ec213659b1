/*
 * Exposes KeyModule's constant true as a Dagger Factory<Boolean>. create() hands back one shared
 * instance, and get() boxes the result of provide().
 */
package com.alrovo.thepinnacle.presentation.common.property;

import dagger.internal.Factory;

public final class PropertyPurchaseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PropertyPurchaseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PropertyPurchaseViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized the first time create() runs, so the single factory is built lazily
   * and only once.
   */
  private static final class InstanceHolder {
    private static final PropertyPurchaseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PropertyPurchaseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
