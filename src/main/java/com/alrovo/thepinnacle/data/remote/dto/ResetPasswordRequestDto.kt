package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Either the reset token or, for a signed-in user, the current password proves the change; a null
 * one is left out of the JSON.
 */
data class ResetPasswordRequestDto(
    @SerializedName("token") val token: String?,
    @SerializedName("current_password") val currentPassword: String? = null,
    @SerializedName("password") val password: String
)
