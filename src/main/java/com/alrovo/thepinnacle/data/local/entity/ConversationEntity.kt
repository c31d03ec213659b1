package com.alrovo.thepinnacle.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity for offline first conversation storage.
 * The id is built from both user ids as "smaller_larger".
 */
@Entity(tableName = "conversations")
data class ConversationEntity(
    @PrimaryKey
    val id: String,
    val userId: Int,
    val userName: String,
    val userRole: String,
    val userPhone: String? = null,
    val lastMessage: String? = null,
    val lastMessageTimestamp: Long = 0,
    val lastMessageSenderId: Int? = null,
    val unreadCount: Int = 0,
    val isArchived: Boolean = false
)
