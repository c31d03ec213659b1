/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean; get() returns the boxed true.
 */
package com.alrovo.thepinnacle.presentation.auth.social;

import dagger.internal.Factory;

public final class SocialAuthDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SocialAuthDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SocialAuthDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder class is initialized only when create() first reads it, so the single shared
   * factory is built lazily and once.
   */
  private static final class InstanceHolder {
    private static final SocialAuthDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SocialAuthDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
