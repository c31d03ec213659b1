/*
 * Exposes the CreateMarketplaceViewModel key-set marker to Dagger as a Factory<Boolean>; get()
 * boxes the result of provide(), and a single lazily created instance serves all callers.
 */
package com.alrovo.thepinnacle.presentation.common.market;

import dagger.internal.Factory;

public final class CreateMarketplaceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateMarketplaceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates so the marker value lives only in KeyModule.provide().
    return CreateMarketplaceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CreateMarketplaceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateMarketplaceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
