/*
 * Exposes the UserSessionViewModel key-set marker to Dagger as a Factory<Boolean>; get() boxes
 * provide(), and one lazily created instance is shared by all callers.
 */
package com.alrovo.thepinnacle.presentation.common;

import dagger.internal.Factory;

public final class UserSessionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UserSessionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates so the marker value is defined in a single place, KeyModule.provide().
    return UserSessionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final UserSessionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserSessionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
