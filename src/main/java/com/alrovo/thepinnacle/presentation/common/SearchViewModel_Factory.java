/*
 * Supplies SearchViewModel to Dagger as a Factory; since the view model takes no dependencies, one
 * shared factory object serves every request.
 */
package com.alrovo.thepinnacle.presentation.common;

import dagger.internal.Factory;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  @Override
  public SearchViewModel get() {
    return newInstance();
  }

  public static SearchViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchViewModel newInstance() {
    return new SearchViewModel();
  }

  /**
   * JVM class initialization creates INSTANCE only when create() first touches this holder.
   */
  private static final class InstanceHolder {
    private static final SearchViewModel_Factory INSTANCE = new SearchViewModel_Factory();
  }
}
