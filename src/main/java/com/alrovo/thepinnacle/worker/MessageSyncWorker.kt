package com.alrovo.thepinnacle.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.alrovo.thepinnacle.domain.repository.MessagingRepository
import com.alrovo.thepinnacle.util.Resource
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.last

/**
 * Sends the messages that were stored while offline. A failed sync is retried by WorkManager.
 */
@HiltWorker
class MessageSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val messagingRepository: MessagingRepository
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // last() waits for the flow to complete and uses only its final emission. An empty flow
        // makes it throw NoSuchElementException.
        val result = messagingRepository.syncPendingMessages().last()
        // Anything other than Success, Loading included, asks WorkManager to retry later with its
        // backoff.
        return if (result is Resource.Success) Result.success() else Result.retry()
    }

    companion object {
        const val WORK_NAME = "message_sync"

        /**
         * Queues one sync that runs once the device is online; a sync already queued is kept.
         */
        fun enqueue(context: Context) {
            val request = OneTimeWorkRequestBuilder<MessageSyncWorker>()
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            // With KEEP, a sync of this name that is already pending or running stays, and this
            // request is dropped.
            WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP, request)
        }
    }
}
