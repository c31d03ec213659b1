package com.alrovo.thepinnacle.domain.model

import com.alrovo.thepinnacle.data.local.entity.MessageEntity
import com.alrovo.thepinnacle.data.local.entity.MessageStatus
import com.alrovo.thepinnacle.data.local.entity.SyncStatus

/**
 * Message domain model
 */
data class Message(
    val id: String,
    val conversationId: String,
    val senderId: Int,
    val senderName: String,
    val receiverId: Int,
    val content: String,
    val imageUrl: String? = null,
    val timestamp: Long,
    val isRead: Boolean,
    val syncStatus: SyncStatus,
    val messageStatus: MessageStatus,
    val sentAt: Long?,
    val deliveredAt: Long?,
    val readAt: Long?,
    val failureReason: String?,
    val isMine: Boolean = false
)

/**
 * Maps a stored message to the domain model; it counts as sent when the current user is the sender.
 */
fun MessageEntity.toDomain(currentUserId: Int): Message {
    // isMine is derived at mapping time rather than stored, so the same entity maps differently
    // per viewer; a wrong or stale currentUserId marks every message as received.
    return Message(
        id = id,
        conversationId = conversationId,
        senderId = senderId,
        senderName = senderName,
        receiverId = receiverId,
        content = content,
        imageUrl = imageUrl,
        timestamp = timestamp,
        isRead = isRead,
        syncStatus = syncStatus,
        messageStatus = messageStatus,
        sentAt = sentAt,
        deliveredAt = deliveredAt,
        readAt = readAt,
        failureReason = failureReason,
        isMine = senderId == currentUserId
    )
}
