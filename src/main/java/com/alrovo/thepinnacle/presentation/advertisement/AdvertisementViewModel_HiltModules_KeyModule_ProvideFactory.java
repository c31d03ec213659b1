/*
 * Supplies the constant true from KeyModule.provide() as a Boolean, using one lazily built shared
 * factory; get() boxes the primitive result.
 */
package com.alrovo.thepinnacle.presentation.advertisement;

import dagger.internal.Factory;

public final class AdvertisementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdvertisementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdvertisementViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holds the shared factory instance returned by create(), built when the holder class is first
   * used.
   */
  private static final class InstanceHolder {
    private static final AdvertisementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdvertisementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
