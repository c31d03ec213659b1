/*
 * Keeps conversations and messages in the local database and mirrors changes to the remote API.
 * Reads stream DAO flows out as Resource values. Writes change local rows first and then call the
 * server, so a server failure is either recorded on the message row or ignored. fetchNewMessages
 * goes the other way: it pulls server conversations and messages, merges them into local rows, and
 * then reports newly received messages as delivered through markAsDelivered. Every override
 * returns a cold flow that emits Loading first and then Success values or an Error; nothing runs
 * until it is collected. Local and server data meet through the ids that createConversationId
 * builds from two user ids.
 */
package com.alrovo.thepinnacle.data.repository

import android.util.Log
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.local.dao.ConversationDao
import com.alrovo.thepinnacle.data.local.dao.MessageDao
import com.alrovo.thepinnacle.data.local.entity.ConversationEntity
import com.alrovo.thepinnacle.data.local.entity.MessageEntity
import com.alrovo.thepinnacle.data.local.entity.MessageStatus
import com.alrovo.thepinnacle.data.local.entity.SyncStatus
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.SendMessageRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.Conversation
import com.alrovo.thepinnacle.domain.model.Message
import com.alrovo.thepinnacle.domain.model.toDomain
import com.alrovo.thepinnacle.domain.repository.MessagingRepository
import com.alrovo.thepinnacle.util.Resource
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Implementation of MessagingRepository with offline-first architecture
 */
@Singleton
class MessagingRepositoryImpl @Inject constructor(
    private val messageDao: MessageDao,
    private val conversationDao: ConversationDao,
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager
) : MessagingRepository {

    /**
     * This is read from preferences on every access, not cached. If no user id is stored, 0 is
     * used, so conversation ids and sender ids are then built with 0.
     */
    private val currentUserId: Int get() = preferencesManager.getUserId() ?: 0

    /**
     * Emits Loading, then one Success for each emission of the DAO flow, so the returned flow
     * stays open as long as that flow does. An exception from the query or the mapping becomes a
     * single Error and ends the flow.
     */
    override fun getConversations(): Flow<Resource<List<Conversation>>> = flow {
        try {
            emit(Resource.Loading())

            // Observe local database conversations for current user
            val currentUserId = this@MessagingRepositoryImpl.currentUserId
            // The two patterns match ids where the user is the first or second half of "a_b", e.g.
            // user 7 gives "7\_%" and "%\_7", which covers both orderings from createConversationId;
            // the underscore is escaped, so user 70's or 17's conversations do not match.
            val conversationEntities = conversationDao.getConversationsForUser("${currentUserId}\\_%", "%\\_$currentUserId")
            conversationEntities
                .map { conversations -> conversations.map { it.toDomain() } }
                .collect { conversations ->
                    emit(Resource.Success(conversations))
                }
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Failed to load conversations"))
        }
    }

    /**
     * The mapping lambda reads currentUserId on each DAO emission, so later lists use whichever
     * user id is stored at that moment to decide which messages are the current user's.
     */
    override fun getMessages(conversationId: String): Flow<Resource<List<Message>>> = flow {
        try {
            emit(Resource.Loading())

            // Observe local database messages
            messageDao.getMessagesByConversation(conversationId)
                .map { messages -> messages.map { it.toDomain(currentUserId) } }
                .collect { messages ->
                    emit(Resource.Success(messages))
                }
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Failed to load messages"))
        }
    }

    /**
     * Works optimistically. It stores the message under a temporary UUID id, updates or creates
     * the conversation, and emits Success with that local copy before any network call. The server
     * outcome is written only to the message row and never reaches this flow as an Error. An Error
     * is emitted only when a local step throws.
     */
    override suspend fun sendMessage(
        receiverId: Int,
        receiverName: String,
        receiverRole: String,
        content: String,
        imageUrl: String?
    ): Flow<Resource<Message>> = flow {
        try {
            emit(Resource.Loading())

            // Create conversation ID (consistent ordering of user IDs)
            val conversationId = createConversationId(currentUserId, receiverId)
            
            Log.d(TAG, "sendMessage: Creating conversation ID=$conversationId for users $currentUserId and $receiverId")

            // Create local message with PENDING status
            val localMessageId = UUID.randomUUID().toString()
            // One timestamp is shared by the message row and the conversation's
            // lastMessageTimestamp, so the list preview and the newest message agree.
            val timestamp = System.currentTimeMillis()
            
            // The id stays the temporary UUID until updateMessageAfterServerSync swaps in the
            // server id.
            val messageEntity = MessageEntity(
                id = localMessageId,
                conversationId = conversationId,
                senderId = currentUserId,
                senderName = preferencesManager.getUserName() ?: "You",
                receiverId = receiverId,
                content = content,
                imageUrl = imageUrl,
                timestamp = timestamp,
                isRead = false,
                syncStatus = SyncStatus.PENDING,
                messageStatus = MessageStatus.SENDING
            )

            // Insert to local DB immediately
            messageDao.insertMessage(messageEntity)

            // Update conversation
            val existingConversation = conversationDao.getConversationByIdSync(conversationId)
            // For a new conversation, userId is the other party and unreadCount is 0, since the
            // current user wrote the only message.
            if (existingConversation == null) {
                // Create new conversation with details from caller
                conversationDao.insertConversation(
                    ConversationEntity(
                        id = conversationId,
                        userId = receiverId,
                        userName = receiverName,
                        userRole = receiverRole,
                        lastMessage = content,
                        lastMessageTimestamp = timestamp,
                        lastMessageSenderId = currentUserId,
                        unreadCount = 0
                    )
                )
            } else {
                // On this branch the receiverName and receiverRole given by the caller are not
                // used; only the new last-message fields are passed on.
                conversationDao.updateLastMessage(
                    conversationId = conversationId,
                    lastMessage = content,
                    timestamp = timestamp,
                    senderId = currentUserId,
                    currentUserId = currentUserId
                )
            }

            // Return local message immediately
            emit(Resource.Success(messageEntity.toDomain(currentUserId)))

            // Sync to server
            try {
                // The header value is rebuilt from the stored token on each call, so a token
                // refreshed in preferences is picked up without recreating the repository.
                val token = "Bearer ${preferencesManager.getAuthToken()}"
                val request = SendMessageRequestDto(
                    receiverId = receiverId,
                    content = content,
                    imageUrl = imageUrl
                )
                messageDao.updateMessageStatus(
                    messageId = localMessageId,
                    status = MessageStatus.SENDING
                )
                // This call runs inside the same flow, so collecting the flow suspends until the
                // server answers, even though the local Success was already emitted.
                val response = apiService.sendMessage(
                    token = token,
                    request = request
                )

                // Both conditions are required: an HTTP 2xx status and a body whose success flag
                // is true. If both hold but the body carries no message, the row keeps its
                // temporary id and its PENDING/SENDING state.
                if (response.isSuccessful && response.body()?.success == true) {
                    val serverMessage = response.body()?.data?.message
                    // After this update the row is addressed by the server id as a string. That is
                    // the form fetchNewMessages and markAsDelivered use to find it.
                    if (serverMessage != null) {
                        // Update local message with server ID and status
                        messageDao.updateMessageAfterServerSync(
                            tempMessageId = localMessageId,
                            realMessageId = serverMessage.id.toString(),
                            syncStatus = SyncStatus.SYNCED,
                            messageStatus = MessageStatus.SENT,
                            sentAt = System.currentTimeMillis()
                        )
                    }
                } else {
                    // Mark as failed
                    messageDao.updateMessageStatusWithFailure(
                        messageId = localMessageId,
                        status = MessageStatus.FAILED,
                        syncStatus = SyncStatus.FAILED,
                        errorMessage = response.body()?.message ?: "Server error"
                    )
                }
            } catch (e: Exception) {
                // Mark as failed
                messageDao.updateMessageStatusWithFailure(
                    messageId = localMessageId,
                    status = MessageStatus.FAILED,
                    syncStatus = SyncStatus.FAILED,
                    errorMessage = e.message ?: "Network error"
                )
            }

        } catch (e: Exception) {
            // This is reached only when the local insert or the conversation update throws, or
            // when a failure write in the sync catch itself throws.
            emit(Resource.Error(e.message ?: "Failed to send message"))
        }
    }

    /**
     * Changes local state first, then tells the server. The server call's result is ignored: a
     * thrown error or an HTTP error both still end in Success.
     */
    override suspend fun markAsRead(conversationId: String): Flow<Resource<Unit>> = flow {
        try {
            emit(Resource.Loading())

            // Mark messages as read locally
            messageDao.markConversationAsRead(conversationId, currentUserId)
            // Zeroes the conversation's unread badge right away, without waiting for the server.
            conversationDao.clearUnreadCount(conversationId)
            
            // Also update messageStatus for each message that was read
            val messages = messageDao.getMessagesByConversationSync(conversationId)
            // One timestamp is taken for the whole batch, so every message marked in this call
            // gets the same readAt.
            val currentTimestamp = System.currentTimeMillis()
            // Only messages from the other party are touched, and ones already READ are skipped.
            // Calling this again therefore keeps their original readAt.
            messages.forEach { message ->
                if (message.senderId != currentUserId && message.messageStatus != MessageStatus.READ) {
                    messageDao.markMessageAsReadWithStatus(
                        messageId = message.id,
                        status = MessageStatus.READ,
                        readAt = currentTimestamp
                    )
                }
            }

            // Sync to server
            try {
                val token = "Bearer ${preferencesManager.getAuthToken()}"
                // The response is not inspected.
                apiService.markMessagesAsRead(token, conversationId)
            } catch (e: Exception) {
                // Silently fail
            }

            emit(Resource.Success(Unit))
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Failed to mark as read"))
        }
    }

    /**
     * Runs in the opposite order from markAsRead: the local rows become DELIVERED only after the
     * server confirms. The ids are server message ids, turned into strings to match local rows
     * that were stored under server ids. An empty list still sends a request.
     */
    override suspend fun markAsDelivered(messageIds: List<Int>): Flow<Resource<Unit>> = flow {
        try {
            emit(Resource.Loading())

            // Sync to server
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.markMessagesAsDelivered(
                token = token,
                request = com.alrovo.thepinnacle.data.remote.dto.MarkDeliveredRequestDto(messageIds)
            )
            // A non-2xx response or a false success flag leaves every local row unchanged.
            if (response.isSuccessful && response.body()?.success == true) {
                // Update local messages with DELIVERED status
                val deliveryTimestamp = System.currentTimeMillis()
                // Each id gets its own DAO call, and all of them share deliveryTimestamp.
                messageIds.forEach { messageId ->
                    messageDao.updateMessageDeliveryStatus(
                        messageId = messageId.toString(),
                        status = MessageStatus.DELIVERED,
                        deliveredAt = deliveryTimestamp
                    )
                }
                emit(Resource.Success(Unit))
            } else {
                // Unlike the other failures here, this Error carries a fixed message, because the
                // response body is not read.
                emit(Resource.Error("Failed to mark as delivered on server"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Failed to mark as delivered"))
        }
    }

    /**
     * Resends every row returned by getPendingMessages, one at a time, and reports how many got a
     * server id. A failure on one message marks only that row FAILED and moves on. Example: with
     * three pending rows, one network error, one success and one success without a message body,
     * the count is 1. In that case the third row stays SYNCING.
     */
    override suspend fun syncPendingMessages(): Flow<Resource<Int>> = flow {
        try {
            emit(Resource.Loading())

            // The list is fetched once, so messages queued while this loop runs wait for the next
            // call.
            val pendingMessages = messageDao.getPendingMessages()
            var syncedCount = 0
            // The token is read once and reused for the whole batch.
            val token = "Bearer ${preferencesManager.getAuthToken()}"

            // The sends are sequential, not parallel, so server order follows the order in the
            // returned list.
            pendingMessages.forEach { pendingMessage ->
                try {
                    // Mark as syncing
                    messageDao.updateSyncStatus(pendingMessage.id, SyncStatus.SYNCING)

                    val response = apiService.sendMessage(
                        token = token,
                        request = SendMessageRequestDto(
                            receiverId = pendingMessage.receiverId,
                            content = pendingMessage.content,
                            imageUrl = pendingMessage.imageUrl
                        )
                    )

                    // Same success test as sendMessage: an HTTP 2xx status and a true success flag
                    // in the body.
                    if (response.isSuccessful && response.body()?.success == true) {
                        val serverMessage = response.body()?.data?.message
                        if (serverMessage != null) {
                            // Update with server ID
                            messageDao.updateMessageIdAfterSync(
                                tempId = pendingMessage.id,
                                realId = serverMessage.id.toString(),
                                syncStatus = SyncStatus.SYNCED
                            )
                            // This is addressed by the server id, the value just passed as realId
                            // to the previous call, not by the temporary id.
                            messageDao.updateMessageStatus(
                                messageId = serverMessage.id.toString(),
                                status = MessageStatus.SENT
                            )
                            // Only messages that came back with a server id are counted.
                            syncedCount++
                        }
                    } else {
                        // Mark as failed
                        messageDao.updateSyncStatus(pendingMessage.id, SyncStatus.FAILED)
                    }
                } catch (e: Exception) {
                    // Mark as failed
                    messageDao.updateSyncStatus(pendingMessage.id, SyncStatus.FAILED)
                }
            }

            emit(Resource.Success(syncedCount))
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Sync failed"))
        }
    }

    /**
     * For each server conversation it fetches the messages, inserts unknown ones, and updates
     * delivery and read data on known ones. It then rewrites the conversation summary. The count
     * returned is the number of inserted messages. Errors from the network are turned into text by
     * NetworkUtils.handleException.
     */
    override suspend fun fetchNewMessages(): Flow<Resource<Int>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            
            // Get all conversations from server
            val conversationsResponse = apiService.getConversations(token)

            // If the conversation list fails, nothing is written locally.
            if (!conversationsResponse.isSuccessful || conversationsResponse.body()?.success != true) {
                emit(Resource.Error("Failed to fetch messages"))
                return@flow
            }

            // A missing data block is treated as no conversations, which ends in Success(0).
            val conversations = conversationsResponse.body()?.data?.conversations ?: emptyList()
            var newMessagesCount = 0
            val messagesToMarkAsDelivered = mutableListOf<Int>()

            // Fetch messages for each conversation
            for (conversationDto in conversations) {
                // The same ordering rule as sendMessage is used, so server messages land in
                // conversations created locally. The current user 3 with conversationDto.userId 7
                // gives "3_7".
                val conversationId = createConversationId(currentUserId, conversationDto.userId)
                
                Log.d(TAG, "fetchNewMessages: Backend returned conversation with userId=${conversationDto.userId}, creating ID=$conversationId for currentUser=$currentUserId")

                // Fetch messages for this conversation
                val messagesResponse = apiService.getMessages(
                    token = token,
                    userId = conversationDto.userId
                )

                // A failed message request for one conversation is skipped silently. That
                // conversation's summary is not updated, and the loop goes on to the next
                // conversation.
                if (messagesResponse.isSuccessful && messagesResponse.body()?.success == true) {
                    val messages = messagesResponse.body()?.data?.messages ?: emptyList()

                    // Insert or update messages
                    for (messageDto in messages) {
                        // The conversation is re-queried for each incoming message, so rows
                        // inserted earlier in this loop are found. A conversation with 50 server
                        // messages costs 50 queries.
                        val existingMessages = messageDao.getMessagesByConversationSync(conversationId)
                        // Matches on the server id in string form, the same form
                        // updateMessageAfterServerSync stores.
                        val existingMessage = existingMessages.find { it.id == messageDto.id.toString() }

                        // Parse message status
                        val isRead = messageDto.isRead ?: false
                        // For received messages this is always SENT, so a received message is
                        // stored as SENT once and its local status is not overwritten afterwards.
                        val messageStatus = parseMessageStatus(
                            deliveryStatus = messageDto.deliveryStatus,
                            isRead = isRead,
                            isSentByMe = messageDto.senderId == currentUserId
                        )
                        // These give null when the field is missing or cannot be parsed, unlike
                        // parseTimestamp, which falls back to the current time.
                        val deliveredAt = parseTimestampOrNull(messageDto.deliveredAt)
                        val readAt = parseTimestampOrNull(messageDto.readAt)

                        // Unknown ids are inserted as SYNCED, since they came from the server.
                        if (existingMessage == null) {
                            // New message - insert
                            val senderName = messageDto.senderName ?: "Unknown"
                            messageDao.insertMessage(
                                MessageEntity(
                                    id = messageDto.id.toString(),
                                    conversationId = conversationId,
                                    senderId = messageDto.senderId,
                                    senderName = senderName,
                                    receiverId = messageDto.receiverId,
                                    content = messageDto.content,
                                    imageUrl = messageDto.imageUrl,
                                    timestamp = parseTimestamp(messageDto.createdAt),
                                    isRead = isRead,
                                    syncStatus = SyncStatus.SYNCED,
                                    messageStatus = messageStatus,
                                    deliveredAt = deliveredAt,
                                    readAt = readAt
                                )
                            )
                            // Only insertions count, not status updates to existing rows.
                            newMessagesCount++

                            // Track messages to mark as delivered (received messages only, if not already delivered/read)
                            if (messageDto.receiverId == currentUserId && messageStatus == MessageStatus.SENT) {
                                // messageStatus is SENT for every message not sent by the current
                                // user, so this queues each newly inserted message addressed to
                                // the current user. Messages already stored are not queued again.
                                messagesToMarkAsDelivered.add(messageDto.id)
                            }
                        } else {
                            // Existing message - update status if changed (own messages only)
                            if (messageDto.senderId == currentUserId && existingMessage.messageStatus != messageStatus) {
                                // Status follows the server only for the current user's own
                                // messages, and only when it differs from what is stored.
                                messageDao.updateMessageStatus(
                                    messageId = messageDto.id.toString(),
                                    status = messageStatus
                                )
                            }
                            // deliveredAt is filled once. If a local value already exists, the
                            // server's timestamp is ignored.
                            if (deliveredAt != null && existingMessage.deliveredAt == null) {
                                messageDao.updateMessageDeliveryStatus(
                                    messageId = messageDto.id.toString(),
                                    status = MessageStatus.DELIVERED,
                                    deliveredAt = deliveredAt
                                )
                            }
                            // The same rule applies to readAt: it is written only when the local
                            // row has none.
                            if (readAt != null && existingMessage.readAt == null) {
                                messageDao.markMessageAsReadWithStatus(
                                    messageId = messageDto.id.toString(),
                                    status = MessageStatus.READ,
                                    readAt = readAt
                                )
                            }
                        }
                    }

                    // Update conversation
                    val lastMessage = messages.maxByOrNull { it.createdAt }
                    // createdAt is compared as a string. Timestamps in one fixed ISO format sort
                    // lexically in time order. With no messages, the conversation row is not
                    // written.
                    if (lastMessage != null) {
                        // Logs the id, user id and user name of the conversation row about to be
                        // written.
                        Log.d(TAG, "fetchNewMessages: Inserting/Updating conversation ID=$conversationId, userId=${conversationDto.userId}, userName=${conversationDto.userName}")

                        // The summary is rebuilt from server data each time: userRole defaults to
                        // "tenant", and unreadCount comes from the server. isArchived is read from
                        // the stored row (false if there is none) so the local archive choice is
                        // carried into the rewritten entity.
                        conversationDao.insertConversation(
                            ConversationEntity(
                                id = conversationId,
                                userId = conversationDto.userId,
                                userName = conversationDto.userName,
                                userRole = conversationDto.userRole ?: "tenant",
                                userPhone = conversationDto.userPhone,
                                lastMessage = lastMessage.content,
                                lastMessageTimestamp = parseTimestamp(lastMessage.createdAt),
                                lastMessageSenderId = lastMessage.senderId,
                                unreadCount = conversationDto.unreadCount ?: 0,
                                isArchived = conversationDao.getConversationByIdSync(conversationId)?.isArchived ?: false
                            )
                        )
                    }
                }
            }

            // Mark received messages as delivered
            if (messagesToMarkAsDelivered.isNotEmpty()) {
                // This runs inside this flow, so the delivery report finishes before the final
                // Success is emitted. Delivery failures do not change the result.
                try {
                    // An empty collect drains markAsDelivered's flow. Its Error values are
                    // discarded with everything else, and the surrounding try catches anything it
                    // throws.
                    markAsDelivered(messagesToMarkAsDelivered).collect { }
                } catch (e: Exception) {
                    // Silently fail
                }
            }

            // The count can be greater than zero even if some conversations failed to load.
            emit(Resource.Success(newMessagesCount))
        } catch (e: Exception) {
            // Unlike the other methods, which use e.message, the text here comes from
            // NetworkUtils.handleException.
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Works only on the local database and makes no server call. If a conversation with this user
     * already exists, it is returned as stored, and the name, role and phone passed in are not
     * used.
     */
    override suspend fun startConversation(
        userId: Int,
        userName: String,
        userRole: String,
        userPhone: String?
    ): Flow<Resource<Conversation>> = flow {
        try {
            emit(Resource.Loading())

            val conversationId = createConversationId(currentUserId, userId)

            // Check if conversation exists
            val existingConversation = conversationDao.getConversationByIdSync(conversationId)
            // Returning early keeps an existing row's last message, unread count and archive flag
            // from being replaced by a blank entity.
            if (existingConversation != null) {
                emit(Resource.Success(existingConversation.toDomain()))
                return@flow
            }

            // Create new conversation
            val newConversation = ConversationEntity(
                id = conversationId,
                userId = userId,
                userName = userName,
                userRole = userRole,
                userPhone = userPhone
            )
            // The new row has no last message yet. fetchNewMessages or sendMessage fills it in
            // later.
            conversationDao.insertConversation(newConversation)

            emit(Resource.Success(newConversation.toDomain()))
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Failed to start conversation"))
        }
    }

    /**
     * Messages are deleted before the conversation row. The server gets the same "a_b" id string
     * used locally, and any server failure is ignored, so Success follows any local deletion that
     * does not throw.
     */
    override suspend fun deleteConversation(conversationId: String): Flow<Resource<Unit>> = flow {
        try {
            emit(Resource.Loading())

            // Delete from local database
            messageDao.deleteMessagesByConversation(conversationId)
            conversationDao.deleteConversation(conversationId)

            // Sync to server
            try {
                val token = "Bearer ${preferencesManager.getAuthToken()}"
                apiService.deleteConversation(token, conversationId)
            } catch (e: Exception) {
                // Silently fail
            }

            emit(Resource.Success(Unit))
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Failed to delete conversation"))
        }
    }

    /**
     * Changes only the local flag. fetchNewMessages carries the flag forward when it rewrites the
     * conversation.
     */
    override suspend fun setArchiveStatus(conversationId: String, archived: Boolean): Flow<Resource<Unit>> = flow {
        try {
            emit(Resource.Loading())
            conversationDao.setArchiveStatus(conversationId, archived)
            emit(Resource.Success(Unit))
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Failed to update archive status"))
        }
    }

    /**
     * Create a consistent conversation ID from two user IDs
     * Always places smaller ID first
     */
    private fun createConversationId(userId1: Int, userId2: Int): String {
        // The ids are sorted as numbers, not text: (12, 3) gives "3_12", not "12_3". A user paired
        // with themselves gives "5_5".
        val sortedIds = listOf(userId1, userId2).sorted()
        return "${sortedIds[0]}_${sortedIds[1]}"
    }

    /**
     * Parse ISO timestamp to milliseconds
     */
    private fun parseTimestamp(isoString: String): Long {
        return try {
            // The pattern has no zone, so the text is read in the device's default time zone.
            // Parsing starts at the beginning of the string and does not have to use it all, so
            // fractional seconds or a trailing zone marker are dropped. Text that cannot be parsed
            // gets the current time.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            format.parse(isoString)?.time ?: System.currentTimeMillis()
        } catch (e: Exception) {
            System.currentTimeMillis()
        }
    }

    /**
     * Parse ISO timestamp to milliseconds, return null if parsing fails
     */
    private fun parseTimestampOrNull(isoString: String?): Long? {
        if (isoString == null) return null
        return try {
            // A new formatter is built on each call instead of being shared. SimpleDateFormat
            // keeps state while parsing, so one instance shared across coroutines could corrupt
            // results.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            format.parse(isoString)?.time
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Parse message status from server delivery status
     */
    private fun parseMessageStatus(
        deliveryStatus: String?,
        isRead: Boolean,
        isSentByMe: Boolean
    ): MessageStatus {
        // Messages sent by other users are always considered SENT from our perspective
        if (!isSentByMe) return MessageStatus.SENT

        // The match is case-sensitive, and any other value, null included, falls back on isRead.
        // For example, null with isRead true gives READ, and "pending" with isRead false gives
        // SENT.
        return when (deliveryStatus) {
            "delivered" -> MessageStatus.DELIVERED
            "read" -> MessageStatus.READ
            "sent" -> MessageStatus.SENT
            else -> if (isRead) MessageStatus.READ else MessageStatus.SENT
        }
    }

    companion object {
        /**
         * Used as the log tag for the Log.d calls in sendMessage and fetchNewMessages.
         */
        private const val TAG = "MessagingRepository"
    }
}
