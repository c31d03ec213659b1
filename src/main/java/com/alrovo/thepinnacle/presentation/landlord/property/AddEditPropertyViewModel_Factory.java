/*
 * Supplies AddEditPropertyViewModel instances to the injection graph: get() pulls a
 * PropertyRepository from the stored provider and passes it to newInstance, which constructs a new
 * view model on each call.
 */
package com.alrovo.thepinnacle.presentation.landlord.property;

import com.alrovo.thepinnacle.domain.repository.PropertyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddEditPropertyViewModel_Factory implements Factory<AddEditPropertyViewModel> {
  private final Provider<PropertyRepository> repositoryProvider;

  public AddEditPropertyViewModel_Factory(Provider<PropertyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AddEditPropertyViewModel get() {
    // The repository is resolved per call rather than cached here, so sharing depends on the
    // provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static AddEditPropertyViewModel_Factory create(
      Provider<PropertyRepository> repositoryProvider) {
    return new AddEditPropertyViewModel_Factory(repositoryProvider);
  }

  public static AddEditPropertyViewModel newInstance(PropertyRepository repository) {
    return new AddEditPropertyViewModel(repository);
  }
}
