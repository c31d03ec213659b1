package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Whether the email OTP was accepted.
 */
data class VerifyEmailOtpResponseDto(
    @SerializedName("verified") val verified: Boolean
)
