/*
 * Hands AppDatabase to the graph. get() pulls a Context from contextProvider when it is called and
 * routes it through the static provideAppDatabase, which calls DatabaseModule. Nothing is cached
 * here, so each get() reaches the module again.
 */
package com.alrovo.thepinnacle.di;

import android.content.Context;

import com.alrovo.thepinnacle.data.local.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the Room database from whatever Context the graph binds; the component passes the
 * application context.
 */
public final class DatabaseModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideAppDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideAppDatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideAppDatabaseFactory(contextProvider);
  }

  public static AppDatabase provideAppDatabase(Context context) {
    // checkNotNullFromProvides throws if the module returns null, so the failure shows at
    // injection rather than at first use.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAppDatabase(context));
  }
}
