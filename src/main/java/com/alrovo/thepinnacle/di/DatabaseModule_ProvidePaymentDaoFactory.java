/*
 * Supplies PaymentDao. Each get() asks dbProvider for the database, then the static
 * providePaymentDao has DatabaseModule read the DAO from it. create() and the constructor differ
 * only in how they are called, and both just store the provider.
 */
package com.alrovo.thepinnacle.di;

import com.alrovo.thepinnacle.data.local.dao.PaymentDao;
import com.alrovo.thepinnacle.data.local.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Reads the DAO off the bound database.
 */
public final class DatabaseModule_ProvidePaymentDaoFactory implements Factory<PaymentDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvidePaymentDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public PaymentDao get() {
    return providePaymentDao(dbProvider.get());
  }

  public static DatabaseModule_ProvidePaymentDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvidePaymentDaoFactory(dbProvider);
  }

  public static PaymentDao providePaymentDao(AppDatabase db) {
    // checkNotNullFromProvides rejects a null result from the module.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePaymentDao(db));
  }
}
