/*
 * Supplies PropertyPurchaseViewModel instances to Dagger from one PropertyRepository provider.
 * create() wraps the provider in a factory, get() resolves it, and newInstance() passes the
 * repository to the constructor. newInstance() also serves callers that already have a repository.
 */
package com.alrovo.thepinnacle.presentation.common.property;

import com.alrovo.thepinnacle.domain.repository.PropertyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PropertyPurchaseViewModel_Factory implements Factory<PropertyPurchaseViewModel> {
  private final Provider<PropertyRepository> repositoryProvider;

  public PropertyPurchaseViewModel_Factory(Provider<PropertyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Every call yields a new view model, and the repository comes from a new provider lookup whose
   * scope decides sharing.
   */
  @Override
  public PropertyPurchaseViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static PropertyPurchaseViewModel_Factory create(
      Provider<PropertyRepository> repositoryProvider) {
    return new PropertyPurchaseViewModel_Factory(repositoryProvider);
  }

  public static PropertyPurchaseViewModel newInstance(PropertyRepository repository) {
    return new PropertyPurchaseViewModel(repository);
  }
}
