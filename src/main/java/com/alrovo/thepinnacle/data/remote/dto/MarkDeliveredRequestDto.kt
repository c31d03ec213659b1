package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Server ids of the messages to mark as delivered.
 */
data class MarkDeliveredRequestDto(
    @SerializedName("message_ids")
    val messageIds: List<Int>
)
