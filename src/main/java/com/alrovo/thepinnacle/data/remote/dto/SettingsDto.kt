package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The user's settings as stored on the server; same keys as UpdateSettingsRequestDto.
 */
data class SettingsDto(
    @SerializedName("notifications_enabled") val notificationsEnabled: Boolean,
    @SerializedName("location_enabled")      val locationEnabled:      Boolean,
    @SerializedName("active_status")         val activeStatus:         Boolean,
    @SerializedName("language")              val language:             String
)
