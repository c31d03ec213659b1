/*
 * Builds PropertyListViewModel instances for Dagger from one PropertyRepository provider. create()
 * stores the provider, get() resolves it on demand, and newInstance() hands the repository to the
 * constructor.
 */
package com.alrovo.thepinnacle.presentation.common.property;

import com.alrovo.thepinnacle.domain.repository.PropertyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PropertyListViewModel_Factory implements Factory<PropertyListViewModel> {
  private final Provider<PropertyRepository> repositoryProvider;

  public PropertyListViewModel_Factory(Provider<PropertyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call returns a new view model built from a fresh provider lookup, so whether the
   * repository is shared depends on how it is scoped.
   */
  @Override
  public PropertyListViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static PropertyListViewModel_Factory create(
      Provider<PropertyRepository> repositoryProvider) {
    return new PropertyListViewModel_Factory(repositoryProvider);
  }

  public static PropertyListViewModel newInstance(PropertyRepository repository) {
    return new PropertyListViewModel(repository);
  }
}
