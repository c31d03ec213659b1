package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Request body for checking a password reset token.
 */
data class VerifyResetTokenRequestDto(
    @SerializedName("token") val token: String
)
