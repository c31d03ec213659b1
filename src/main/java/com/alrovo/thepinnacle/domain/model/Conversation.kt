package com.alrovo.thepinnacle.domain.model

import com.alrovo.thepinnacle.data.local.entity.ConversationEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Conversation domain model - represents a chat conversation
 */
data class Conversation(
    val id: String,
    val userId: Int,
    val userName: String,
    val userRole: String,
    val userPhone: String?,
    val lastMessage: String?,
    val lastMessageTimestamp: Long,
    val lastMessageTime: String, // Formatted timestamp for display (HH:mm, weekday or date)
    val lastMessageSenderId: Int?,
    val unreadCount: Int,
    val hasUnread: Boolean
)

/**
 * Extension function to convert ConversationEntity to Conversation domain model
 */
fun ConversationEntity.toDomain(): Conversation {
    // Format time for display
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    val now = Calendar.getInstance()
    /**
     * A timestamp of zero or below means there is no last message, so the display string is left
     * empty.
     */
    val messageTime = if (lastMessageTimestamp > 0) {
        val date = Date(lastMessageTimestamp)
        val messageCal = Calendar.getInstance().apply { time = date }
        
        when {
            // DAY_OF_YEAR repeats every year, so the YEAR check keeps a message from the same date
            // last year out of the time-only branch.
            now.get(Calendar.DAY_OF_YEAR) == messageCal.get(Calendar.DAY_OF_YEAR) &&
            now.get(Calendar.YEAR) == messageCal.get(Calendar.YEAR) -> {
                timeFormat.format(date)
            }
            // Reached only when the day differs, so this branch covers earlier days of the current
            // week. WEEK_OF_YEAR follows the default locale's first day of week, and its week year
            // is compared, so late December counted as week 1 does not match early January.
            now.get(Calendar.WEEK_OF_YEAR) == messageCal.get(Calendar.WEEK_OF_YEAR) &&
            now.weekYear == messageCal.weekYear -> {
                SimpleDateFormat("EEE", Locale.getDefault()).format(date) // "Mon", "Tue", etc.
            }
            else -> {
                SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(date)
            }
        }
    } else {
        ""
    }
    
    /**
     * hasUnread is always derived from unreadCount, so the two cannot disagree.
     */
    return Conversation(
        id = id,
        userId = userId,
        userName = userName,
        userRole = userRole,
        userPhone = userPhone,
        lastMessage = lastMessage,
        lastMessageTimestamp = lastMessageTimestamp,
        lastMessageTime = messageTime,
        lastMessageSenderId = lastMessageSenderId,
        unreadCount = unreadCount,
        hasUnread = unreadCount > 0
    )
}
