/*
 * Maps one conversation summary from JSON: the other user's id and name, plus an optional role,
 * phone, last message, its timestamp as text and an unread count.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ConversationDto(
    @SerializedName("user_id")
    val userId: Int,

    @SerializedName("user_name")
    val userName: String,

    @SerializedName("user_role")
    val userRole: String? = null,

    @SerializedName("user_phone")
    val userPhone: String? = null,

    @SerializedName("last_message")
    val lastMessage: String? = null,

    @SerializedName("last_message_timestamp")
    val lastMessageTimestamp: String? = null,

    @SerializedName("unread_count")
    val unreadCount: Int? = 0
)
