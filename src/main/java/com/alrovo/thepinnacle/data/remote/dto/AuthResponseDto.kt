package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Login and social sign-in response: the user, the session token, and whether email verification
 * is still required.
 */
data class AuthResponseDto(
    @SerializedName("user") val user: UserDto,
    @SerializedName("token") val token: String,
    @SerializedName("verification_required") val verificationRequired: Boolean = false
)
