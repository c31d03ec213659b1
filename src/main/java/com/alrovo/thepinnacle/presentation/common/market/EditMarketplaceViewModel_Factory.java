/*
 * Builds EditMarketplaceViewModel for Dagger, handing it a MarketplaceRepository obtained from the
 * injected provider at each request.
 */
package com.alrovo.thepinnacle.presentation.common.market;

import com.alrovo.thepinnacle.data.repository.MarketplaceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditMarketplaceViewModel_Factory implements Factory<EditMarketplaceViewModel> {
  private final Provider<MarketplaceRepository> repositoryProvider;

  public EditMarketplaceViewModel_Factory(Provider<MarketplaceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EditMarketplaceViewModel get() {
    // The provider is consulted on every call, so each view model receives whatever repository
    // instance the provider returns then.
    return newInstance(repositoryProvider.get());
  }

  public static EditMarketplaceViewModel_Factory create(
      Provider<MarketplaceRepository> repositoryProvider) {
    return new EditMarketplaceViewModel_Factory(repositoryProvider);
  }

  /**
   * Static path for callers that already have a MarketplaceRepository and need no provider.
   */
  public static EditMarketplaceViewModel newInstance(MarketplaceRepository repository) {
    return new EditMarketplaceViewModel(repository);
  }
}
