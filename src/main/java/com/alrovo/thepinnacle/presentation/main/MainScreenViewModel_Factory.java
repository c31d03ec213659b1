/*
 * Creates MainScreenViewModel with no dependencies. get() builds a new view model on each call.
 * create() returns one shared, stateless factory held in a lazily initialised nested class.
 */
package com.alrovo.thepinnacle.presentation.main;

import dagger.internal.Factory;

public final class MainScreenViewModel_Factory implements Factory<MainScreenViewModel> {
  @Override
  public MainScreenViewModel get() {
    return newInstance();
  }

  public static MainScreenViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MainScreenViewModel newInstance() {
    return new MainScreenViewModel();
  }

  private static final class InstanceHolder {
    private static final MainScreenViewModel_Factory INSTANCE = new MainScreenViewModel_Factory();
  }
}
