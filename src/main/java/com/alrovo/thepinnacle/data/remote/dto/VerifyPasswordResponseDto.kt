package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Whether the password matched.
 */
data class VerifyPasswordResponseDto(
    @SerializedName("verified") val verified: Boolean
)
