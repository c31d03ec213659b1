/*
 * Part of the API server stand-in (see ApiStubServer.kt): direct messages between users
 * (conversations, send, delivered and read marks, delete for the caller), and the push the real
 * server would hand to Firebase Cloud Messaging for the receiver of each message, kept per user
 * for a test to deliver to the app's messaging service.
 */
package com.alrovo.thepinnacle.stubs

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StubMessage(
    val id: Int,
    val senderId: Int,
    val receiverId: Int,
    val content: String,
    val createdAt: String,
    val imageUrl: String? = null,
    var deliveredAt: String? = null,
    var readAt: String? = null,
    val deletedFor: MutableSet<Int> = mutableSetOf()
) {
    fun peerOf(userId: Int): Int = if (senderId == userId) receiverId else senderId
}

private fun ApiStubServer.messages(): MutableList<StubMessage> = store("messages") { mutableListOf<StubMessage>() }

private fun ApiStubServer.pushes(): MutableMap<Int, MutableList<Map<String, String>>> =
    store("pushes") { mutableMapOf<Int, MutableList<Map<String, String>>>() }

/** The pushes the server sent to [user]'s devices, oldest first (the data payload of each). */
fun ApiStubServer.pushesFor(user: StubUser): List<Map<String, String>> = pushes()[user.id].orEmpty()

/**
 * Local time with no zone or offset.
 */
private fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(Date())

private fun ApiStubServer.messageJson(m: StubMessage): Map<String, Any?> = mapOf(
    "id" to m.id, "sender_id" to m.senderId, "sender_name" to users[m.senderId]?.fullname,
    "receiver_id" to m.receiverId, "content" to m.content, "image_url" to m.imageUrl, "created_at" to m.createdAt,
    "is_read" to (m.readAt != null),
    "delivery_status" to when {
        m.readAt != null -> "read"
        m.deliveredAt != null -> "delivered"
        else -> "sent"
    },
    "delivered_at" to m.deliveredAt, "read_at" to m.readAt
)

private fun ApiStubServer.visibleTo(userId: Int): List<StubMessage> =
    messages().filter { (it.senderId == userId || it.receiverId == userId) && userId !in it.deletedFor }

/** The other user of a conversation id "a_b" the caller is part of, or null. */
private fun peerIn(conversationId: String, userId: Int): Int? {
    val ids = conversationId.split("_").mapNotNull { it.toIntOrNull() }
    if (ids.size != 2 || userId !in ids) return null
    // Works for either order, e.g. "3_7" or "7_3" with caller 7 both give 3.
    return if (ids[0] == userId) ids[1] else ids[0]
}

internal fun ApiStubServer.messageRoutes() {
    route("GET", "api/messages/conversations") { req ->
        authed(req) { me ->
            val threads = visibleTo(me.id).groupBy { it.peerOf(me.id) }.entries.sortedByDescending { e -> e.value.maxOf { it.id } }
            val conversations = threads.map { (peerId, thread) ->
                val peer = users[peerId]
                val last = thread.maxBy { it.id }
                mapOf(
                    "user_id" to peerId, "user_name" to (peer?.fullname ?: "Unknown"), "user_role" to peer?.role,
                    "user_phone" to peer?.let { it.countryCode + it.phoneNumber },
                    "last_message" to last.content, "last_message_timestamp" to last.createdAt,
                    "unread_count" to thread.count { it.senderId == peerId && it.readAt == null }
                )
            }
            ok(mapOf("conversations" to conversations))
        }
    }
    route("GET", "api/messages/{user_id}") { req ->
        authed(req) { me ->
            val peerId = req.params["user_id"]?.toIntOrNull() ?: return@authed fail(400, "Invalid user id")
            val thread = visibleTo(me.id).filter { it.peerOf(me.id) == peerId }.sortedBy { it.id }
            ok(mapOf("messages" to thread.map { messageJson(it) }))
        }
    }
    route("POST", "api/messages/send") { req ->
        authed(req) { me ->
            val body = req.json()
            val receiverId = body.get("receiver_id")?.takeUnless { it.isJsonNull }?.asInt
            val receiver = receiverId?.let { users[it] } ?: return@authed fail(404, "Receiver not found")
            if (receiver.id == me.id) return@authed fail(400, "You cannot message yourself")
            val content = req.str("content")
            if (content.isNullOrBlank()) return@authed fail(400, "Message content is required")
            val message = StubMessage(nextId(), me.id, receiver.id, content, now(), req.str("image_url"))
            messages() += message
            // All values are strings, as FCM data payloads carry only strings.
            pushes().getOrPut(receiver.id) { mutableListOf() } += mapOf(
                "type" to "new_message", "title" to me.fullname, "body" to content,
                "sender_id" to me.id.toString(), "message_id" to message.id.toString()
            )
            ok(mapOf("message" to messageJson(message)), "Message sent", 201)
        }
    }
    route("PUT", "api/messages/mark-delivered") { req ->
        authed(req) { me ->
            val ids = req.json().getAsJsonArray("message_ids")?.map { it.asInt }?.toSet()
                ?: return@authed fail(400, "message_ids is required")
            // Only the receiver marks a message delivered, and only once; repeating the call
            // returns 0.
            val marked = messages().filter { it.id in ids && it.receiverId == me.id && it.deliveredAt == null }
            marked.forEach { it.deliveredAt = now() }
            ok(mapOf("updated" to marked.size), "Messages marked as delivered")
        }
    }
    route("PUT", "api/messages/{conversation_id}/mark-read") { req ->
        authed(req) { me ->
            val peerId = peerIn(req.params["conversation_id"]!!, me.id) ?: return@authed fail(403, "Not your conversation")
            // This reads all messages, not visibleTo, so messages the caller deleted are still
            // marked read.
            val marked = messages().filter { it.senderId == peerId && it.receiverId == me.id && it.readAt == null }
            marked.forEach { m ->
                m.readAt = now()
                // A message read before delivery gets the same time for both marks.
                if (m.deliveredAt == null) m.deliveredAt = m.readAt
            }
            ok(mapOf("updated" to marked.size), "Messages marked as read")
        }
    }
    route("DELETE", "api/messages/conversation/{conversation_id}") { req ->
        authed(req) { me ->
            val peerId = peerIn(req.params["conversation_id"]!!, me.id) ?: return@authed fail(403, "Not your conversation")
            val thread = visibleTo(me.id).filter { it.peerOf(me.id) == peerId }
            // Deletion is per caller: the peer still sees every message.
            thread.forEach { it.deletedFor += me.id }
            ok(mapOf("deleted" to thread.size), "Conversation deleted")
        }
    }
}
