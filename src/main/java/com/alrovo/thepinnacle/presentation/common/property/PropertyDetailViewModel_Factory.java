/*
 * Creates PropertyDetailViewModel instances for Dagger from a single PropertyRepository provider.
 * create() wraps the provider, get() resolves it and passes it to newInstance(), and newInstance()
 * calls the constructor.
 */
package com.alrovo.thepinnacle.presentation.common.property;

import com.alrovo.thepinnacle.domain.repository.PropertyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PropertyDetailViewModel_Factory implements Factory<PropertyDetailViewModel> {
  private final Provider<PropertyRepository> repositoryProvider;

  public PropertyDetailViewModel_Factory(Provider<PropertyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * A new view model is built on each call, and the repository is fetched from the provider each
   * time, so reuse depends on the provider's scope.
   */
  @Override
  public PropertyDetailViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static PropertyDetailViewModel_Factory create(
      Provider<PropertyRepository> repositoryProvider) {
    return new PropertyDetailViewModel_Factory(repositoryProvider);
  }

  public static PropertyDetailViewModel newInstance(PropertyRepository repository) {
    return new PropertyDetailViewModel(repository);
  }
}
