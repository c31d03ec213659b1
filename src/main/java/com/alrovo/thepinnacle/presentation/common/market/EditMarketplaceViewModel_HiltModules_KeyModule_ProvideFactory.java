/*
 * Exposes the EditMarketplaceViewModel key-set marker to Dagger as a Factory<Boolean>; get() boxes
 * provide(), and a single lazily created instance is shared by all callers.
 */
package com.alrovo.thepinnacle.presentation.common.market;

import dagger.internal.Factory;

public final class EditMarketplaceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditMarketplaceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates so the marker value is defined in one place, KeyModule.provide().
    return EditMarketplaceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final EditMarketplaceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditMarketplaceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
