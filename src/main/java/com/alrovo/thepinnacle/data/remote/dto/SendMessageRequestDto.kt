package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The recipient travels in the body, not the path.
 */
data class SendMessageRequestDto(
    @SerializedName("receiver_id")
    val receiverId: Int,
    @SerializedName("content")
    val content: String,
    @SerializedName("image_url")
    val imageUrl: String? = null
)
