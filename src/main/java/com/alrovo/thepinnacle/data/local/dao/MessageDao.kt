/*
 * Room access to the local message store behind offline sending. getPendingMessages returns
 * messages whose sync status is PENDING or FAILED. After the server confirms a send, the temporary
 * id is swapped for the server id, and delivery, read and failure fields are updated in place as
 * status reports arrive. A conversation's messages can be read as a Flow for the UI or as a
 * one-shot list.
 */
package com.alrovo.thepinnacle.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alrovo.thepinnacle.data.local.entity.MessageEntity
import com.alrovo.thepinnacle.data.local.entity.MessageStatus
import com.alrovo.thepinnacle.data.local.entity.SyncStatus
import kotlinx.coroutines.flow.Flow

@Dao
interface MessageDao {

    @Query("SELECT * FROM messages WHERE conversationId = :conversationId ORDER BY timestamp ASC")
    fun getMessagesByConversation(conversationId: String): Flow<List<MessageEntity>>

    @Query("SELECT * FROM messages WHERE conversationId = :conversationId ORDER BY timestamp ASC")
    suspend fun getMessagesByConversationSync(conversationId: String): List<MessageEntity>

    /**
     * Messages not yet on the server: never sent, or whose send failed.
     */
    @Query("SELECT * FROM messages WHERE syncStatus IN ('PENDING', 'FAILED') ORDER BY timestamp ASC")
    suspend fun getPendingMessages(): List<MessageEntity>

    /**
     * With REPLACE, inserting a message whose key already exists overwrites the whole stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessage(message: MessageEntity)

    @Query("UPDATE messages SET messageStatus = :status WHERE id = :messageId")
    suspend fun updateMessageStatus(messageId: String, status: MessageStatus)

    @Query(
        "UPDATE messages SET messageStatus = :status, syncStatus = :syncStatus, " +
            "failureReason = :errorMessage WHERE id = :messageId"
    )
    /**
     * Marks the failure on the existing row rather than deleting it. Any message left PENDING or
     * FAILED is returned again by getPendingMessages.
     */
    suspend fun updateMessageStatusWithFailure(
        messageId: String,
        status: MessageStatus,
        syncStatus: SyncStatus,
        errorMessage: String
    )

    /**
     * Replaces the temporary local id with the server id once the server confirms the send.
     */
    @Query(
        "UPDATE messages SET id = :realMessageId, syncStatus = :syncStatus, messageStatus = :messageStatus, " +
            "sentAt = :sentAt WHERE id = :tempMessageId"
    )
    /**
     * Matches only on tempMessageId, so once the id has been swapped, a repeated call finds no row
     * and changes nothing.
     */
    suspend fun updateMessageAfterServerSync(
        tempMessageId: String,
        realMessageId: String,
        syncStatus: SyncStatus,
        messageStatus: MessageStatus,
        sentAt: Long
    )

    /**
     * Swaps the id and sync status only, leaving messageStatus and sentAt as they were.
     */
    @Query("UPDATE messages SET id = :realId, syncStatus = :syncStatus WHERE id = :tempId")
    suspend fun updateMessageIdAfterSync(tempId: String, realId: String, syncStatus: SyncStatus)

    @Query("UPDATE messages SET syncStatus = :syncStatus WHERE id = :messageId")
    suspend fun updateSyncStatus(messageId: String, syncStatus: SyncStatus)

    @Query("UPDATE messages SET messageStatus = :status, deliveredAt = :deliveredAt WHERE id = :messageId")
    suspend fun updateMessageDeliveryStatus(messageId: String, status: MessageStatus, deliveredAt: Long)

    /**
     * Sets isRead together with readAt, so the flag and the timestamp stay in step.
     */
    @Query("UPDATE messages SET messageStatus = :status, readAt = :readAt, isRead = 1 WHERE id = :messageId")
    suspend fun markMessageAsReadWithStatus(messageId: String, status: MessageStatus, readAt: Long)

    /**
     * Flags the messages received by the current user in the conversation as read.
     */
    @Query("UPDATE messages SET isRead = 1 WHERE conversationId = :conversationId AND senderId != :currentUserId")
    suspend fun markConversationAsRead(conversationId: String, currentUserId: Int)

    /**
     * Leaves the conversations row alone; deleting the conversation itself is a separate
     * ConversationDao call.
     */
    @Query("DELETE FROM messages WHERE conversationId = :conversationId")
    suspend fun deleteMessagesByConversation(conversationId: String)

    @Query("DELETE FROM messages")
    suspend fun deleteAllMessages()
}
