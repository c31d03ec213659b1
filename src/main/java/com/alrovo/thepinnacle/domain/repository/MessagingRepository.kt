/*
 * Declares messaging operations. getConversations and getMessages are plain functions returning
 * Flows, while the rest suspend; conversations are keyed by String ids and messages by Int ids.
 */
package com.alrovo.thepinnacle.domain.repository

import com.alrovo.thepinnacle.domain.model.Conversation
import com.alrovo.thepinnacle.domain.model.Message
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for messaging operations
 */
interface MessagingRepository {
    fun getConversations(): Flow<Resource<List<Conversation>>>

    fun getMessages(conversationId: String): Flow<Resource<List<Message>>>

    /**
     * The receiver's name and role are passed along with the receiver id, and imageUrl defaults to
     * null for text-only messages.
     */
    suspend fun sendMessage(
        receiverId: Int,
        receiverName: String,
        receiverRole: String,
        content: String,
        imageUrl: String? = null
    ): Flow<Resource<Message>>

    suspend fun startConversation(
        userId: Int,
        userName: String,
        userRole: String,
        userPhone: String? = null
    ): Flow<Resource<Conversation>>

    suspend fun markAsRead(conversationId: String): Flow<Resource<Unit>>

    suspend fun markAsDelivered(messageIds: List<Int>): Flow<Resource<Unit>>

    suspend fun deleteConversation(conversationId: String): Flow<Resource<Unit>>

    suspend fun setArchiveStatus(conversationId: String, archived: Boolean): Flow<Resource<Unit>>

    /**
     * Both fetchNewMessages and syncPendingMessages yield a single Int rather than a list of
     * messages.
     */
    suspend fun fetchNewMessages(): Flow<Resource<Int>>

    suspend fun syncPendingMessages(): Flow<Resource<Int>>
}
