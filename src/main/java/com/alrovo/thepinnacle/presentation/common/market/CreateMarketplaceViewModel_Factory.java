/*
 * Builds CreateMarketplaceViewModel for Dagger, supplying a MarketplaceRepository that the
 * injected provider yields whenever a view model is requested.
 */
package com.alrovo.thepinnacle.presentation.common.market;

import com.alrovo.thepinnacle.data.repository.MarketplaceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateMarketplaceViewModel_Factory implements Factory<CreateMarketplaceViewModel> {
  private final Provider<MarketplaceRepository> repositoryProvider;

  public CreateMarketplaceViewModel_Factory(Provider<MarketplaceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CreateMarketplaceViewModel get() {
    // Fetches the repository from the provider on each call, so separate view models get whatever
    // instance the provider returns each time.
    return newInstance(repositoryProvider.get());
  }

  public static CreateMarketplaceViewModel_Factory create(
      Provider<MarketplaceRepository> repositoryProvider) {
    return new CreateMarketplaceViewModel_Factory(repositoryProvider);
  }

  /**
   * Static path for callers that already hold a MarketplaceRepository and want to bypass the
   * provider.
   */
  public static CreateMarketplaceViewModel newInstance(MarketplaceRepository repository) {
    return new CreateMarketplaceViewModel(repository);
  }
}
