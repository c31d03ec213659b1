package com.alrovo.thepinnacle.domain.model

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
