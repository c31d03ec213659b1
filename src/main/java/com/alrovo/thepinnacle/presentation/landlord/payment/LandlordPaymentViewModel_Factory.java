/*
 * Supplies LandlordPaymentViewModel instances to the injection graph: get() resolves a
 * PaymentRepository from the stored provider and hands it to newInstance. That method calls the
 * constructor directly and can also be used with an already-resolved repository.
 */
package com.alrovo.thepinnacle.presentation.landlord.payment;

import com.alrovo.thepinnacle.domain.repository.PaymentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LandlordPaymentViewModel_Factory implements Factory<LandlordPaymentViewModel> {
  private final Provider<PaymentRepository> paymentRepositoryProvider;

  public LandlordPaymentViewModel_Factory(
      Provider<PaymentRepository> paymentRepositoryProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public LandlordPaymentViewModel get() {
    // The provider is consulted again on each call, and a new view model is built every time.
    return newInstance(paymentRepositoryProvider.get());
  }

  public static LandlordPaymentViewModel_Factory create(
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new LandlordPaymentViewModel_Factory(paymentRepositoryProvider);
  }

  public static LandlordPaymentViewModel newInstance(PaymentRepository paymentRepository) {
    return new LandlordPaymentViewModel(paymentRepository);
  }
}
