/*
 * Supplies PropertyWizardViewModel instances to the injection graph: get() asks the stored
 * provider for a PropertyRepository and hands it to newInstance, which builds a new view model
 * each time it runs.
 */
package com.alrovo.thepinnacle.presentation.landlord.property;

import com.alrovo.thepinnacle.domain.repository.PropertyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PropertyWizardViewModel_Factory implements Factory<PropertyWizardViewModel> {
  private final Provider<PropertyRepository> repositoryProvider;

  public PropertyWizardViewModel_Factory(Provider<PropertyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PropertyWizardViewModel get() {
    // The provider is queried on every call, so whether the repository is shared depends on that
    // provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static PropertyWizardViewModel_Factory create(
      Provider<PropertyRepository> repositoryProvider) {
    return new PropertyWizardViewModel_Factory(repositoryProvider);
  }

  public static PropertyWizardViewModel newInstance(PropertyRepository repository) {
    return new PropertyWizardViewModel(repository);
  }
}
