/*
 * Turns KeyModule's marker value into a Dagger Factory<Boolean>. create() returns a single shared
 * instance, and get() delegates to provide().
 */
package com.alrovo.thepinnacle.presentation.common.property;

import dagger.internal.Factory;

public final class PropertyListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PropertyListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PropertyListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loading this holder class on first access builds the shared factory lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final PropertyListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PropertyListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
