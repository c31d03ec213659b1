/*
 * Holds the message list that Gson maps from a JSON "messages" field.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class MessagesListDto(
    @SerializedName("messages")
    val messages: List<MessageDto>
)
