/*
 * Room table schema for locally stored messages. The unique index on localId allows at most one
 * row per non-null local id, since SQLite lets several NULLs share a unique index.
 */
package com.alrovo.thepinnacle.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Room entity for offline first message storage.
 * Stores all message data with sync tracking.
 */
@Entity(
    tableName = "messages",
    indices = [
        Index(value = ["conversationId", "timestamp"]),
        Index(value = ["localId"], unique = true),
        Index(value = ["senderId", "receiverId"])
    ]
)
/**
 * createdAt and updatedAt are filled from the clock when the object is built, not when the row is
 * written. copy() keeps the old values unless new ones are passed in.
 */
data class MessageEntity(
    @PrimaryKey
    val id: String,
    val conversationId: String,
    val senderId: Int,
    val senderName: String,
    val receiverId: Int,
    val content: String,
    val imageUrl: String? = null,
    val timestamp: Long,
    val isRead: Boolean = false,
    val syncStatus: SyncStatus = SyncStatus.PENDING,
    val messageStatus: MessageStatus = MessageStatus.SENDING,
    val localId: String? = null,
    val sentAt: Long? = null,
    val deliveredAt: Long? = null,
    val readAt: Long? = null,
    val failureReason: String? = null,
    val retryCount: Int = 0,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
