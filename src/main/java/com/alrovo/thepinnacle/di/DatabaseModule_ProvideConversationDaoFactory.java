/*
 * Supplies ConversationDao. get() resolves the database from dbProvider on each call and passes it
 * to the static provideConversationDao, which delegates to DatabaseModule. Callers that already
 * hold an AppDatabase can call that static method directly, and the factory keeps only the
 * provider.
 */
package com.alrovo.thepinnacle.di;

import com.alrovo.thepinnacle.data.local.dao.ConversationDao;
import com.alrovo.thepinnacle.data.local.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Reads the DAO off the bound database.
 */
public final class DatabaseModule_ProvideConversationDaoFactory implements Factory<ConversationDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideConversationDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ConversationDao get() {
    return provideConversationDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideConversationDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideConversationDaoFactory(dbProvider);
  }

  public static ConversationDao provideConversationDao(AppDatabase db) {
    // A null from the module throws here rather than reaching the injected class.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideConversationDao(db));
  }
}
