package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Whether the reset token is valid and unexpired.
 */
data class VerifyResetTokenResponseDto(
    @SerializedName("verified") val verified: Boolean
)
