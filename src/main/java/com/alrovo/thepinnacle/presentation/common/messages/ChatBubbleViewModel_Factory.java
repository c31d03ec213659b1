/*
 * Builds ChatBubbleViewModel instances for Dagger from a Context provider and a
 * MessagingRepository provider. create() wraps the two providers in a factory. Each get() resolves
 * both providers and passes the results to newInstance(), which calls the constructor directly.
 */
package com.alrovo.thepinnacle.presentation.common.messages;

import android.content.Context;
import com.alrovo.thepinnacle.domain.repository.MessagingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatBubbleViewModel_Factory implements Factory<ChatBubbleViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<MessagingRepository> messagingRepositoryProvider;

  public ChatBubbleViewModel_Factory(Provider<Context> contextProvider,
      Provider<MessagingRepository> messagingRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.messagingRepositoryProvider = messagingRepositoryProvider;
  }

  /**
   * Both providers are resolved again on every call, context first. Their scoping alone decides
   * whether two view models share a context or repository instance.
   */
  @Override
  public ChatBubbleViewModel get() {
    return newInstance(contextProvider.get(), messagingRepositoryProvider.get());
  }

  public static ChatBubbleViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MessagingRepository> messagingRepositoryProvider) {
    return new ChatBubbleViewModel_Factory(contextProvider, messagingRepositoryProvider);
  }

  public static ChatBubbleViewModel newInstance(Context context,
      MessagingRepository messagingRepository) {
    return new ChatBubbleViewModel(context, messagingRepository);
  }
}
