/*
 * Wraps KeyModule's marker value in a Dagger Factory<Boolean>. create() returns a single shared
 * instance, and get() delegates to provide().
 */
package com.alrovo.thepinnacle.presentation.common.messages;

import dagger.internal.Factory;

public final class ChattingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChattingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChattingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization of this holder happens on first access, which builds the single factory
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final ChattingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChattingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
