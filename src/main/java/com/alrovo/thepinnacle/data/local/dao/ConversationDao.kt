/*
 * Room access to cached conversations: an observable list of a user's open conversations, lookup
 * by id, upsert, and updates to the last message, unread count and archive flag. The list query
 * returns a Flow, which emits again when the table changes. The other calls are one-shot suspend
 * functions.
 */
package com.alrovo.thepinnacle.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alrovo.thepinnacle.data.local.entity.ConversationEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ConversationDao {

    /**
     * Non-archived conversations whose id matches either pattern, newest last message first.
     */
    @Query(
        "SELECT * FROM conversations WHERE (id LIKE :firstPattern ESCAPE '\\' OR id LIKE :secondPattern ESCAPE '\\') " +
            "AND isArchived = 0 ORDER BY lastMessageTimestamp DESC"
    )
    /**
     * Backslash is the escape character, so callers must put a backslash before any % or _ that
     * should match literally. A row matching both patterns still appears once.
     */
    fun getConversationsForUser(firstPattern: String, secondPattern: String): Flow<List<ConversationEntity>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM conversations WHERE id = :conversationId LIMIT 1")
    suspend fun getConversationByIdSync(conversationId: String): ConversationEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConversation(conversation: ConversationEntity)

    /**
     * The unread count grows by one only when the sender is not the current user.
     */
    @Query(
        "UPDATE conversations SET lastMessage = :lastMessage, lastMessageTimestamp = :timestamp, " +
            "lastMessageSenderId = :senderId, " +
            "unreadCount = CASE WHEN :senderId != :currentUserId THEN unreadCount + 1 ELSE unreadCount END " +
            "WHERE id = :conversationId"
    )
    /**
     * An id with no row updates nothing and raises no error. Example: unreadCount 2 becomes 3 when
     * senderId 7 differs from currentUserId 4, but stays 2 when both are 4.
     */
    suspend fun updateLastMessage(
        conversationId: String,
        lastMessage: String,
        timestamp: Long,
        senderId: Int,
        currentUserId: Int
    )

    @Query("UPDATE conversations SET unreadCount = 0 WHERE id = :conversationId")
    suspend fun clearUnreadCount(conversationId: String)

    /**
     * Room stores the Boolean as 0 or 1, which is what the isArchived = 0 filter in the list query
     * compares against.
     */
    @Query("UPDATE conversations SET isArchived = :archived WHERE id = :conversationId")
    suspend fun setArchiveStatus(conversationId: String, archived: Boolean)

    @Query("DELETE FROM conversations WHERE id = :conversationId")
    suspend fun deleteConversation(conversationId: String)

    @Query("DELETE FROM conversations")
    suspend fun deleteAllConversations()
}
