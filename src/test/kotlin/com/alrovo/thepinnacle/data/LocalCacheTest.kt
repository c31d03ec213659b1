/*
 * Exercises the conversation and message DAOs against an in-memory copy of the app database, built
 * fresh for each test instance and closed after it. Tests insert rows directly and call the DAO's
 * update methods. They read the outcome back through synchronous getters or the first emission of
 * a Flow. Together they pin down unread counting, conversation-id pattern matching, the
 * pending-message queue and read marking.
 */
package com.alrovo.thepinnacle.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.alrovo.thepinnacle.data.local.database.AppDatabase
import com.alrovo.thepinnacle.data.local.entity.ConversationEntity
import com.alrovo.thepinnacle.data.local.entity.MessageEntity
import com.alrovo.thepinnacle.data.local.entity.MessageStatus
import com.alrovo.thepinnacle.data.local.entity.SyncStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Room cache's queries, through the app's own database and DAOs. */
@RunWith(RobolectricTestRunner::class)
class LocalCacheTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() {
        db.close()
    }

    /**
     * Every message built here belongs to conversation "1_2". sync defaults to SYNCED, so only
     * rows a test marks otherwise should count as pending.
     */
    private fun message(id: String, from: Int, to: Int, at: Long, sync: SyncStatus = SyncStatus.SYNCED) =
        MessageEntity(id = id, conversationId = "1_2", senderId = from, senderName = "u$from", receiverId = to,
            content = "m $id", timestamp = at, syncStatus = sync)

    @Test
    fun lastMessageCountsUnreadOnlyFromTheOtherUser() = runBlocking {
        val dao = db.conversationDao()
        dao.insertConversation(ConversationEntity(id = "1_2", userId = 2, userName = "Bea", userRole = "tenant"))
        // The first update comes from user 2, who is not the current user 1, and the second from
        // user 1 himself. An unread count of 1 therefore shows that only the other user's message
        // was counted, while lastMessage takes the later text.
        dao.updateLastMessage(conversationId = "1_2", lastMessage = "hi", timestamp = 10, senderId = 2, currentUserId = 1)
        dao.updateLastMessage(conversationId = "1_2", lastMessage = "hello", timestamp = 20, senderId = 1, currentUserId = 1)
        val conversation = dao.getConversationByIdSync("1_2")!!
        assertEquals(1, conversation.unreadCount)
        assertEquals("hello", conversation.lastMessage)
        dao.clearUnreadCount("1_2")
        assertEquals(0, dao.getConversationByIdSync("1_2")!!.unreadCount)
    }

    @Test
    fun conversationsForUserMatchTheIdPatternsAndLeaveArchivedOut() = runBlocking {
        val dao = db.conversationDao()
        dao.insertConversation(ConversationEntity(id = "1_2", userId = 2, userName = "Bea", userRole = "tenant", lastMessageTimestamp = 5))
        dao.insertConversation(ConversationEntity(id = "3_1", userId = 3, userName = "Cy", userRole = "landlord", lastMessageTimestamp = 9))
        dao.insertConversation(ConversationEntity(id = "2_3", userId = 3, userName = "Cy", userRole = "landlord"))
        dao.insertConversation(ConversationEntity(id = "1_4", userId = 4, userName = "Di", userRole = "tenant"))
        dao.setArchiveStatus("1_4", true)
        // In LIKE, "_" matches any one character, so these patterns match ids ending in 1 or
        // beginning with 1 followed by more characters. "2_3" matches neither and "1_4" is
        // archived, leaving two rows. "3_1" (timestamp 9) is expected before "1_2" (timestamp 5).
        val ids = dao.getConversationsForUser("%_1", "1_%").first().map { it.id }
        assertEquals(listOf("3_1", "1_2"), ids)
    }

    @Test
    fun pendingMessagesAreTheUnsyncedOnesAndSyncReplacesTheTemporaryId() = runBlocking {
        val dao = db.messageDao()
        dao.insertMessage(message("temp-1", 1, 2, 1, SyncStatus.PENDING))
        dao.insertMessage(message("temp-2", 1, 2, 2, SyncStatus.FAILED))
        dao.insertMessage(message("7", 2, 1, 3))
        // The PENDING and FAILED rows come back and the SYNCED one does not, in the order of their
        // timestamps 1 and 2.
        assertEquals(listOf("temp-1", "temp-2"), dao.getPendingMessages().map { it.id })

        dao.updateMessageAfterServerSync(tempMessageId = "temp-1", realMessageId = "8", syncStatus = SyncStatus.SYNCED,
            messageStatus = MessageStatus.SENT, sentAt = 4)
        assertEquals(listOf("temp-2"), dao.getPendingMessages().map { it.id })
        // The expected order 8, temp-2, 7 matches the original timestamps 1, 2, 3, so the sync
        // step must replace the id without moving the message within its conversation.
        assertEquals(listOf("8", "temp-2", "7"), dao.getMessagesByConversationSync("1_2").map { it.id })
    }

    @Test
    fun markingAConversationReadTouchesOnlyReceivedMessages() = runBlocking {
        val dao = db.messageDao()
        dao.insertMessage(message("1", 1, 2, 1))
        dao.insertMessage(message("2", 2, 1, 2))
        // Message "1" was sent by user 1 and message "2" was received by user 1, so only "2" may
        // become read.
        dao.markConversationAsRead("1_2", currentUserId = 1)
        val byId = dao.getMessagesByConversation("1_2").first().associateBy { it.id }
        assertFalse(byId.getValue("1").isRead)
        assertTrue(byId.getValue("2").isRead)
    }
}
