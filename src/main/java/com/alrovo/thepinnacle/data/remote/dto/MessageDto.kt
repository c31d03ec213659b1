package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Timestamps stay raw strings; deliveryStatus is the server's "sent", "delivered" or "read".
 */
data class MessageDto(
    @SerializedName("id")
    val id: Int,

    @SerializedName("sender_id")
    val senderId: Int,

    @SerializedName("sender_name")
    val senderName: String? = null,

    @SerializedName("receiver_id")
    val receiverId: Int,

    @SerializedName("content")
    val content: String,

    @SerializedName("image_url")
    val imageUrl: String? = null,

    @SerializedName("created_at")
    val createdAt: String,

    @SerializedName("is_read")
    val isRead: Boolean? = false,

    @SerializedName("delivery_status")
    val deliveryStatus: String? = null,

    @SerializedName("delivered_at")
    val deliveredAt: String? = null,

    @SerializedName("read_at")
    val readAt: String? = null
)
