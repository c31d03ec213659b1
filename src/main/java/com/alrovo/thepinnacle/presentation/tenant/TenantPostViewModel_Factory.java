/*
 * Supplies TenantPostViewModel, whose only dependency is a TenantPostRepository. get() reads the
 * provider and hands the repository to newInstance(), which calls the constructor. create() just
 * wraps a provider in a new factory.
 */
package com.alrovo.thepinnacle.presentation.tenant;

import com.alrovo.thepinnacle.domain.repository.TenantPostRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TenantPostViewModel_Factory implements Factory<TenantPostViewModel> {
  private final Provider<TenantPostRepository> tenantPostRepositoryProvider;

  public TenantPostViewModel_Factory(
      Provider<TenantPostRepository> tenantPostRepositoryProvider) {
    this.tenantPostRepositoryProvider = tenantPostRepositoryProvider;
  }

  @Override
  public TenantPostViewModel get() {
    // The repository is fetched on each call rather than cached in the factory, so its lifetime
    // depends on the binding behind the provider.
    return newInstance(tenantPostRepositoryProvider.get());
  }

  public static TenantPostViewModel_Factory create(
      Provider<TenantPostRepository> tenantPostRepositoryProvider) {
    return new TenantPostViewModel_Factory(tenantPostRepositoryProvider);
  }

  public static TenantPostViewModel newInstance(TenantPostRepository tenantPostRepository) {
    return new TenantPostViewModel(tenantPostRepository);
  }
}
