package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Register success response.
 */
data class RegisterResponseDto(
    @SerializedName("email") val email: String,
    @SerializedName("userId") val userId: Int,
    @SerializedName("token") val token: String
)
