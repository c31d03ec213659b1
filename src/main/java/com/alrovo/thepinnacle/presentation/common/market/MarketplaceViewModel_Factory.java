/*
 * Builds MarketplaceViewModel for Dagger, giving it a MarketplaceRepository drawn from the
 * injected provider each time a view model is requested.
 */
package com.alrovo.thepinnacle.presentation.common.market;

import com.alrovo.thepinnacle.data.repository.MarketplaceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarketplaceViewModel_Factory implements Factory<MarketplaceViewModel> {
  private final Provider<MarketplaceRepository> repositoryProvider;

  public MarketplaceViewModel_Factory(Provider<MarketplaceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MarketplaceViewModel get() {
    // Asks the provider for a repository on every call, so separate view models get whatever
    // instance it returns each time.
    return newInstance(repositoryProvider.get());
  }

  public static MarketplaceViewModel_Factory create(
      Provider<MarketplaceRepository> repositoryProvider) {
    return new MarketplaceViewModel_Factory(repositoryProvider);
  }

  /**
   * Static path for callers already holding a MarketplaceRepository.
   */
  public static MarketplaceViewModel newInstance(MarketplaceRepository repository) {
    return new MarketplaceViewModel(repository);
  }
}
