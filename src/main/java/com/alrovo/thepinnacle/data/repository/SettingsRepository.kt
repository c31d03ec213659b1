/*
 * Both methods send the stored token as a Bearer header and read the data field of the response
 * envelope. They succeed only when the HTTP status is 2xx, the body's success flag is true and
 * data is present. Any other reply becomes a failure carrying the server's message or a fixed
 * fallback. A thrown exception becomes a failure whose message comes from
 * NetworkUtils.handleException.
 */
package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.SettingsDto
import com.alrovo.thepinnacle.data.remote.dto.UpdateSettingsRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import javax.inject.Inject

/**
 * The user's settings on the server (GET/PUT api/settings); results are kotlin Result values.
 */
class SettingsRepository @Inject constructor(
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager
) {

    suspend fun getSettings(): Result<SettingsDto> = try {
        // The token is read at call time, so a token saved just before this call is used.
        val response = apiService.getSettings("Bearer ${preferencesManager.getAuthToken()}")
        val settings = response.body()?.data
        // A 2xx reply with success true but no data still fails, carrying the server's message if
        // it sent one.
        if (response.isSuccessful && response.body()?.success == true && settings != null) {
            Result.success(settings)
        } else {
            Result.failure(Exception(response.body()?.message ?: "Failed to load settings"))
        }
    } catch (e: Exception) {
        // The original exception is kept as the cause, while the message is the user-facing text.
        Result.failure(Exception(NetworkUtils.handleException(e), e))
    }

    /**
     * Only the non-null values are sent, so one setting can change without touching the others.
     */
    suspend fun updateSettings(
        notificationsEnabled: Boolean? = null,
        locationEnabled: Boolean? = null,
        activeStatus: Boolean? = null,
        language: String? = null
    ): Result<SettingsDto> = try {
        val response = apiService.updateSettings(
            "Bearer ${preferencesManager.getAuthToken()}",
            UpdateSettingsRequestDto(
                notificationsEnabled = notificationsEnabled,
                locationEnabled = locationEnabled,
                activeStatus = activeStatus,
                language = language
            )
        )
        // The reply is parsed as a full SettingsDto, so the result holds every setting and not
        // only the fields that were sent.
        val settings = response.body()?.data
        if (response.isSuccessful && response.body()?.success == true && settings != null) {
            Result.success(settings)
        } else {
            Result.failure(Exception(response.body()?.message ?: "Failed to update settings"))
        }
    } catch (e: Exception) {
        Result.failure(Exception(NetworkUtils.handleException(e), e))
    }
}
