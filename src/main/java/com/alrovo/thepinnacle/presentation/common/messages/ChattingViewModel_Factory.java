/*
 * Supplies ChattingViewModel instances to Dagger, built from a Context and a MessagingRepository.
 * create() stores the two providers, get() resolves them on demand, and newInstance() passes the
 * resolved values to the constructor. Callers that already hold both dependencies can use
 * newInstance() without a factory.
 */
package com.alrovo.thepinnacle.presentation.common.messages;

import android.content.Context;

import com.alrovo.thepinnacle.domain.repository.MessagingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChattingViewModel_Factory implements Factory<ChattingViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<MessagingRepository> messagingRepositoryProvider;

  public ChattingViewModel_Factory(Provider<Context> contextProvider,
      Provider<MessagingRepository> messagingRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.messagingRepositoryProvider = messagingRepositoryProvider;
  }

  /**
   * Every call creates a new view model and asks each provider again, context before repository.
   * Sharing of dependencies therefore depends only on how the providers are scoped.
   */
  @Override
  public ChattingViewModel get() {
    return newInstance(contextProvider.get(), messagingRepositoryProvider.get());
  }

  public static ChattingViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MessagingRepository> messagingRepositoryProvider) {
    return new ChattingViewModel_Factory(contextProvider, messagingRepositoryProvider);
  }

  public static ChattingViewModel newInstance(Context context,
      MessagingRepository messagingRepository) {
    return new ChattingViewModel(context, messagingRepository);
  }
}
