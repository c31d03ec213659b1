package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Request body for confirming the OTP sent to the email.
 */
data class VerifyEmailOtpRequestDto(
    @SerializedName("email") val email: String,
    @SerializedName("otp") val otp: String
)
