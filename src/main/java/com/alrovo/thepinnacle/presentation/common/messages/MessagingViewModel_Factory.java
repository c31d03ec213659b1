/*
 * Produces MessagingViewModel instances for Dagger from a Context provider and a
 * MessagingRepository provider. create() builds the factory around the providers. get() resolves
 * both and forwards them to newInstance(), which invokes the constructor, and newInstance() can
 * also be called directly with ready dependencies.
 */
package com.alrovo.thepinnacle.presentation.common.messages;

import android.content.Context;

import com.alrovo.thepinnacle.domain.repository.MessagingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagingViewModel_Factory implements Factory<MessagingViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<MessagingRepository> messagingRepositoryProvider;

  public MessagingViewModel_Factory(Provider<Context> contextProvider,
      Provider<MessagingRepository> messagingRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.messagingRepositoryProvider = messagingRepositoryProvider;
  }

  /**
   * Each call yields a new view model. The context provider is read before the repository
   * provider, and their scopes decide whether instances are reused.
   */
  @Override
  public MessagingViewModel get() {
    return newInstance(contextProvider.get(), messagingRepositoryProvider.get());
  }

  public static MessagingViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MessagingRepository> messagingRepositoryProvider) {
    return new MessagingViewModel_Factory(contextProvider, messagingRepositoryProvider);
  }

  public static MessagingViewModel newInstance(Context context,
      MessagingRepository messagingRepository) {
    return new MessagingViewModel(context, messagingRepository);
  }
}
