package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Wraps the sent message under the "message" key of the response body.
 */
data class MessageResponseDto(
    @SerializedName("message")
    val message: MessageDto
)
