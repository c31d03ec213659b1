/*
 * Connects FCM to the app. On a token change, the injected PreferencesManager and ApiService go to
 * FcmTokenManager on serviceScope. Each message becomes a new-message signal and, if it has a
 * body, a notification. serviceScope is cancelled in onDestroy, so any token work still running
 * then is abandoned.
 */
package com.alrovo.thepinnacle.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.alrovo.thepinnacle.MainActivity
import com.alrovo.thepinnacle.R
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Receives FCM messages and token refreshes. A new token is stored and sent to the backend through
 * FcmTokenManager; a message is shown as a notification that opens the app, and a new-message push
 * makes the open message screens fetch from the server.
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
class MyFirebaseMessagingService : Hilt_MyFirebaseMessagingService() {

    @Inject
    lateinit var preferencesManager: PreferencesManager

    @Inject
    lateinit var apiService: ApiService

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so a later token refresh
     * can still run. Dispatchers.IO keeps the network call off the main thread.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    companion object {
        private const val CHANNEL_ID = "thepinnacle_notifications"

        /** Emits when a push says a new message waits on the server; open message screens fetch it. */
        val newMessages = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        serviceScope.launch {
            FcmTokenManager(preferencesManager, apiService, applicationContext).registerToken()
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // tryEmit never suspends. With no collector the signal is simply lost, and if the single
        // buffer slot is already full it returns false and drops this one. Replay is zero, so a
        // screen opened later sees no earlier pushes.
        if (message.data["type"] == "new_message") newMessages.tryEmit(Unit)
        val title = message.notification?.title ?: message.data["title"] ?: getString(R.string.app_name)
        // A message with no body in either the notification or the data payload stops here, after
        // the new-message signal, without a notification.
        val body = message.notification?.body ?: message.data["body"] ?: return
        showNotification(title, body)
    }

    private fun showNotification(title: String, body: String) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from API 26. Creating one that already exists keeps the
        // existing channel, so repeating this for each message still leaves one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }

        val intent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        // Truncating the millisecond clock to Int gives notifications posted in different
        // milliseconds different ids, so they stack instead of replacing one another.
        notificationManager.notify(System.currentTimeMillis().toInt(), notification)
    }

    override fun onDestroy() {
        serviceScope.cancel()
        super.onDestroy()
    }
}
