/*
 * Gson request body for user settings; every field is optional.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Under Gson's default settings null fields are left out, so only the settings that were set get
 * sent.
 */
data class UpdateSettingsRequestDto(
    @SerializedName("notifications_enabled") val notificationsEnabled: Boolean? = null,
    @SerializedName("location_enabled")      val locationEnabled:      Boolean? = null,
    @SerializedName("active_status")         val activeStatus:         Boolean? = null,
    @SerializedName("language")              val language:             String?  = null
)
