package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Request body for sending a password reset code to the email.
 */
data class ForgotPasswordRequestDto(
    @SerializedName("email") val email: String
)
