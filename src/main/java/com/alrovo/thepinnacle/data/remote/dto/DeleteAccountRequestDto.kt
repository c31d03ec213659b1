package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Request for deleting the account
 */
data class DeleteAccountRequestDto(
    @SerializedName("password")
    val password: String
)
