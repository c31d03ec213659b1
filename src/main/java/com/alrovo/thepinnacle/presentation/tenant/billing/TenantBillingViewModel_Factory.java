/*
 * Builds TenantBillingViewModel from a single BillingRepository. get() pulls the repository from
 * its provider on each call and passes it to newInstance(), so each call returns a new ViewModel.
 * create() wraps a provider without resolving it.
 */
package com.alrovo.thepinnacle.presentation.tenant.billing;

import com.alrovo.thepinnacle.domain.repository.BillingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TenantBillingViewModel_Factory implements Factory<TenantBillingViewModel> {
  private final Provider<BillingRepository> billingRepositoryProvider;

  public TenantBillingViewModel_Factory(
      Provider<BillingRepository> billingRepositoryProvider) {
    this.billingRepositoryProvider = billingRepositoryProvider;
  }

  @Override
  public TenantBillingViewModel get() {
    // The provider is resolved only here, not when the factory is built.
    return newInstance(billingRepositoryProvider.get());
  }

  public static TenantBillingViewModel_Factory create(
      Provider<BillingRepository> billingRepositoryProvider) {
    return new TenantBillingViewModel_Factory(billingRepositoryProvider);
  }

  public static TenantBillingViewModel newInstance(BillingRepository billingRepository) {
    return new TenantBillingViewModel(billingRepository);
  }
}
