/*
 * Exposes KeyModule's constant true as a Dagger Factory<Boolean>. create() hands out one shared
 * instance, and get() boxes the value returned by provide().
 */
package com.alrovo.thepinnacle.presentation.common.messages;

import dagger.internal.Factory;

public final class ChatBubbleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChatBubbleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChatBubbleViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on the first create() call, so the shared factory is built
   * lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final ChatBubbleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChatBubbleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
