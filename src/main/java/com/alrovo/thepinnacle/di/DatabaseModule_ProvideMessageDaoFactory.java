/*
 * Supplies MessageDao. get() takes the database from dbProvider on each call and hands it to
 * DatabaseModule through the static provideMessageDao, so the DAO comes from whatever database
 * that provider returns.
 */
package com.alrovo.thepinnacle.di;

import com.alrovo.thepinnacle.data.local.dao.MessageDao;
import com.alrovo.thepinnacle.data.local.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Reads the DAO off the bound database.
 */
public final class DatabaseModule_ProvideMessageDaoFactory implements Factory<MessageDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideMessageDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public MessageDao get() {
    return provideMessageDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideMessageDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideMessageDaoFactory(dbProvider);
  }

  public static MessageDao provideMessageDao(AppDatabase db) {
    // Throws on a null DAO from the module instead of injecting null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideMessageDao(db));
  }
}
