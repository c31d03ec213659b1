/*
 * Builds AdvertisementViewModel instances from four repositories: advertisements, users,
 * authentication and payments. Each repository comes from its own provider, and get() reads all
 * four on every call and passes them to the view model's constructor through newInstance. create()
 * builds the factory from the providers, while newInstance lets code that already holds the
 * repositories construct a view model directly.
 */
package com.alrovo.thepinnacle.presentation.advertisement;

import com.alrovo.thepinnacle.domain.repository.AdvertisementRepository;
import com.alrovo.thepinnacle.domain.repository.AuthRepository;
import com.alrovo.thepinnacle.domain.repository.PaymentRepository;
import com.alrovo.thepinnacle.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvertisementViewModel_Factory implements Factory<AdvertisementViewModel> {
  private final Provider<AdvertisementRepository> advertisementRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  public AdvertisementViewModel_Factory(
      Provider<AdvertisementRepository> advertisementRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    this.advertisementRepositoryProvider = advertisementRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public AdvertisementViewModel get() {
    // Providers are read in constructor order: advertisement, user, auth, then payment. Reordering
    // the arguments here needs the same change in newInstance and in the constructor.
    return newInstance(advertisementRepositoryProvider.get(), userRepositoryProvider.get(), authRepositoryProvider.get(), paymentRepositoryProvider.get());
  }

  public static AdvertisementViewModel_Factory create(
      Provider<AdvertisementRepository> advertisementRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider) {
    return new AdvertisementViewModel_Factory(advertisementRepositoryProvider, userRepositoryProvider, authRepositoryProvider, paymentRepositoryProvider);
  }

  public static AdvertisementViewModel newInstance(
      AdvertisementRepository advertisementRepository, UserRepository userRepository,
      AuthRepository authRepository, PaymentRepository paymentRepository) {
    // A new view model is made on each call, and how long it lives is up to the code that asked
    // for it.
    return new AdvertisementViewModel(advertisementRepository, userRepository, authRepository, paymentRepository);
  }
}
