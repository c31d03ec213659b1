package com.alrovo.thepinnacle.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Creates MessageSyncWorker from the Context and WorkerParameters WorkManager supplies; the
 * component implements it and fills in the repository.
 */
@AssistedFactory
public interface MessageSyncWorker_AssistedFactory extends WorkerAssistedFactory<MessageSyncWorker> {
}
