/*
 * Builds MessageSyncWorker instances. The caller supplies a Context and WorkerParameters at call
 * time, and the MessagingRepository comes from the held provider. It does not implement Factory
 * because get() needs these runtime arguments.
 */
package com.alrovo.thepinnacle.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.alrovo.thepinnacle.domain.repository.MessagingRepository;

import javax.inject.Provider;

public final class MessageSyncWorker_Factory {
  private final Provider<MessagingRepository> messagingRepositoryProvider;

  public MessageSyncWorker_Factory(Provider<MessagingRepository> messagingRepositoryProvider) {
    this.messagingRepositoryProvider = messagingRepositoryProvider;
  }

  /**
   * The repository is resolved from the provider on each call, while context and parameters pass
   * straight through from the caller.
   */
  public MessageSyncWorker get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, messagingRepositoryProvider.get());
  }

  public static MessageSyncWorker_Factory create(
      Provider<MessagingRepository> messagingRepositoryProvider) {
    // Only stores the provider; nothing is resolved until get() runs.
    return new MessageSyncWorker_Factory(messagingRepositoryProvider);
  }

  public static MessageSyncWorker newInstance(Context context, WorkerParameters workerParams,
      MessagingRepository messagingRepository) {
    return new MessageSyncWorker(context, workerParams, messagingRepository);
  }
}
