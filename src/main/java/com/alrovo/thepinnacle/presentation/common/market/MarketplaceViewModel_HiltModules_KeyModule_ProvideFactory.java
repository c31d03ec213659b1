/*
 * Exposes the MarketplaceViewModel key-set marker to Dagger as a Factory<Boolean>; get() boxes
 * provide(), and one lazily created instance serves all callers.
 */
package com.alrovo.thepinnacle.presentation.common.market;

import dagger.internal.Factory;

public final class MarketplaceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MarketplaceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates so the marker value stays defined only in KeyModule.provide().
    return MarketplaceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MarketplaceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MarketplaceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
