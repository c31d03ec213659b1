package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Request body for sending an email verification OTP.
 */
data class SendVerificationOtpRequestDto(
    @SerializedName("email") val email: String
)
