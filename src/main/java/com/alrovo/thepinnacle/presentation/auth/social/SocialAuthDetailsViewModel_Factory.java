/*
 * Creates SocialAuthDetailsViewModel, which takes no dependencies. One shared factory instance,
 * built lazily in InstanceHolder, serves every create() call, while each get() still returns a new
 * view model.
 */
package com.alrovo.thepinnacle.presentation.auth.social;

import dagger.internal.Factory;

public final class SocialAuthDetailsViewModel_Factory implements Factory<SocialAuthDetailsViewModel> {
  @Override
  public SocialAuthDetailsViewModel get() {
    return newInstance();
  }

  public static SocialAuthDetailsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SocialAuthDetailsViewModel newInstance() {
    return new SocialAuthDetailsViewModel();
  }

  private static final class InstanceHolder {
    private static final SocialAuthDetailsViewModel_Factory INSTANCE = new SocialAuthDetailsViewModel_Factory();
  }
}
