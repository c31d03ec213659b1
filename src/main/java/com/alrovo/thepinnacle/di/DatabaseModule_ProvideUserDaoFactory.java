/*
 * Supplies UserDao. get() resolves the database from dbProvider on each call and passes it to the
 * static provideUserDao, which delegates to DatabaseModule and throws if the module yields null.
 * The database is requested only when get() runs, not when the factory is created.
 */
package com.alrovo.thepinnacle.di;

import com.alrovo.thepinnacle.data.local.dao.UserDao;
import com.alrovo.thepinnacle.data.local.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Reads the DAO off the bound database, so every DAO shares that database's scope.
 */
public final class DatabaseModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideUserDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public UserDao get() {
    return provideUserDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideUserDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideUserDaoFactory(dbProvider);
  }

  public static UserDao provideUserDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideUserDao(db));
  }
}
