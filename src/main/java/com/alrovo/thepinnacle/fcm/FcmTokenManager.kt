package com.alrovo.thepinnacle.fcm

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.tasks.await

/**
 * Manager for FCM token registration.
 * 
 * Handles:
 * - Getting FCM token from Firebase
 * - Registering token with backend
 * - Removing token from backend
 * - Checking notification permission status
 */
@Singleton
class FcmTokenManager @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val apiService: ApiService,
    private val context: Context
) {

    companion object {
        private const val TAG = "FcmTokenManager"
    }

    /**
     * Register FCM token with the backend.
     */
    suspend fun registerToken() {
        // Every failure is caught and logged, so callers never see an exception and cannot tell
        // whether registration succeeded.
        try {
            // Check notification permission on Android 13+
            if (!hasNotificationPermission()) {
                // A missing permission only logs a warning; the token is still fetched and
                // registered, because the token does not depend on the permission.
                Log.w(TAG, "Notification permission not granted")
            }

            // Get FCM token from Firebase
            val token = getFcmToken()
            // A null token means getFcmToken already logged the Firebase failure; blank is treated
            // the same so no empty token is stored or sent.
            if (token.isNullOrBlank()) {
                Log.e(TAG, "Failed to get FCM token")
                return
            }

            // Store token locally
            preferencesManager.saveFcmToken(token)

            // Get auth token for backend request
            val authToken = preferencesManager.getAuthToken()
            // The FCM token is saved before this check, so a signed-out user keeps it locally and
            // a later call after login can register it.
            if (authToken.isNullOrBlank()) {
                Log.w(TAG, "No auth token available")
                return
            }

            // Register with backend
            val response = apiService.registerFcmToken(
                token = "Bearer $authToken",
                body = mapOf("token" to token)
            )

            // A non-2xx response is only logged; the token stays saved locally and nothing
            // retries.
            if (response.isSuccessful) {
                Log.d(TAG, "FCM token registered with backend successfully")
            } else {
                Log.e(TAG, "Failed to register FCM token with backend: ${response.code()}")
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error registering FCM token", e)
        }
    }

    /**
     * Remove FCM token from backend.
     */
    suspend fun unregisterToken() {
        try {
            val authToken = preferencesManager.getAuthToken()
            if (authToken.isNullOrBlank()) {
                Log.w(TAG, "No auth token available for unregister")
                return
            }

            // The local token is cleared even when the backend rejects the removal, but not when
            // no auth token exists or the request throws.
            val response = apiService.removeFcmToken("Bearer $authToken")

            if (response.isSuccessful) {
                Log.d(TAG, "FCM token removed from backend successfully")
            } else {
                Log.e(TAG, "Failed to remove FCM token from backend: ${response.code()}")
            }

            // Clear local token
            preferencesManager.clearFcmToken()

        } catch (e: Exception) {
            Log.e(TAG, "Error unregistering FCM token", e)
        }
    }

    /**
     * Get FCM token from Firebase.
     *
     * @return FCM token string or null if unable to retrieve.
     */
    private suspend fun getFcmToken(): String? {
        return try {
            FirebaseMessaging.getInstance().token.await()
        } catch (e: Exception) {
            Log.e(TAG, "Error getting FCM token from Firebase", e)
            null
        }
    }

    /**
     * Check if the app has notification permission (Android 13+).
     *
     * @return true if notification permission is granted, false otherwise.
     */
    private fun hasNotificationPermission(): Boolean {
        // Notification permission is only required on Android 13+ (API 33)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Below API 33 there is no runtime notification permission, so it counts as granted.
            return true
        }

        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Check if notification permission should be requested.
     *
     * @return true if running Android 13+ and permission is not yet granted.
     */
    fun shouldRequestNotificationPermission(): Boolean {
        // The version check is repeated so the result is false on older devices, where
        // hasNotificationPermission returns true anyway.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasNotificationPermission()
    }
}
