package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Request body for checking the signed-in user's password.
 */
data class VerifyPasswordRequestDto(
    @SerializedName("password") val password: String
)
