package com.alrovo.thepinnacle.domain.model

import com.alrovo.thepinnacle.data.local.entity.MessageEntity

/**
 * Maps a stored message to the domain model; it counts as sent when the current user is the sender.
 */
fun MessageEntity.toDomain(currentUserId: Int): Message {
    // isSent is derived at mapping time rather than stored, so the same entity maps differently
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
        isSent = senderId == currentUserId
    )
}
