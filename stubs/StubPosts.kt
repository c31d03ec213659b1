/*
 * Part of the API server stand-in (see ApiStubServer.kt): the tenant community feed. Posts with
 * an optional uploaded image, likes per user, shares, comments with replies and comment likes;
 * every count is worked out from what is stored, for the caller of each request.
 */
package com.alrovo.thepinnacle.stubs

class StubPost(
    val id: Int,
    val userId: Int,
    val content: String,
    val imageUrl: String?,
    val likes: MutableSet<Int> = mutableSetOf(),
    var shares: Int = 0,
    val createdAt: String = "2026-01-01T00:00:00Z"
)

class StubComment(
    val id: Int,
    val postId: Int,
    val userId: Int,
    val content: String,
    val imageUrl: String?,
    val parentId: Int?,
    val likes: MutableSet<Int> = mutableSetOf(),
    val createdAt: String = "2026-01-01T00:00:00Z"
)

val ApiStubServer.tenantPosts: MutableMap<Int, StubPost> get() = store("posts") { linkedMapOf<Int, StubPost>() }
val ApiStubServer.postComments: MutableMap<Int, StubComment> get() = store("comments") { linkedMapOf<Int, StubComment>() }

private fun ApiStubServer.postJson(post: StubPost, viewer: Int): Map<String, Any?> = mapOf(
    "id" to post.id, "user_id" to post.userId, "user_name" to users[post.userId]?.fullname,
    "user_avatar" to users[post.userId]?.profilePicture, "content" to post.content, "image_url" to post.imageUrl,
    "likes_count" to post.likes.size, "comments_count" to postComments.values.count { it.postId == post.id },
    "shares_count" to post.shares, "is_liked_by_current_user" to (viewer in post.likes), "created_at" to post.createdAt
)

private fun ApiStubServer.commentJson(comment: StubComment, viewer: Int): Map<String, Any?> = mapOf(
    "id" to comment.id, "post_id" to comment.postId, "user_id" to comment.userId,
    "user_name" to users[comment.userId]?.fullname, "user_avatar" to users[comment.userId]?.profilePicture,
    "content" to comment.content, "image_url" to comment.imageUrl, "parent_comment_id" to comment.parentId,
    "likes_count" to comment.likes.size, "is_liked_by_current_user" to (viewer in comment.likes),
    "reply_count" to postComments.values.count { it.parentId == comment.id }, "created_at" to comment.createdAt
)

/** Stores a comment (a reply when [parentId] is set) from the body {content, imageUrl}; null when both are empty. */
private fun ApiStubServer.addComment(req: ApiStubServer.Request, user: StubUser, postId: Int, parentId: Int?): StubComment? {
    val content = req.str("content")?.trim().orEmpty()
    val imageUrl = req.str("imageUrl")
    if (content.isEmpty() && imageUrl == null) return null
    return StubComment(nextId(), postId, user.id, content, imageUrl, parentId).also { postComments[it.id] = it }
}

private fun ApiStubServer.deleteComments(ids: Collection<Int>) {
    ids.forEach { id ->
        postComments.remove(id)
        deleteComments(postComments.values.filter { it.parentId == id }.map { it.id })
    }
}

internal fun ApiStubServer.postRoutes() {
    route("GET", "api/tenant-posts") { req ->
        authed(req) { user -> ok(mapOf("posts" to tenantPosts.values.reversed().map { postJson(it, user.id) })) }
    }
    route("POST", "api/tenant-posts/upload-image") { req ->
        authed(req) {
            val part = req.parts.firstOrNull { it.name == "image" } ?: return@authed fail(400, "Image is required")
            ok(mapOf("imageUrl" to "/" + saveFile(part).removePrefix(baseUrl)), "Image uploaded")
        }
    }
    route("POST", "api/tenant-posts") { req ->
        authed(req) { user ->
            val content = req.str("content")?.trim().orEmpty()
            val imageUrl = req.str("image_url")
            if (content.isEmpty() && imageUrl == null) return@authed fail(400, "Post content is required")
            val post = StubPost(nextId(), user.id, content, imageUrl)
            tenantPosts[post.id] = post
            ok(mapOf("post" to postJson(post, user.id)), "Post created", 201)
        }
    }
    route("DELETE", "api/tenant-posts/{post_id}") { req ->
        authed(req) { user ->
            val post = tenantPosts[req.int("post_id")] ?: return@authed fail(404, "Post not found")
            if (post.userId != user.id) return@authed fail(403, "You can only delete your own posts")
            tenantPosts.remove(post.id)
            deleteComments(postComments.values.filter { it.postId == post.id }.map { it.id })
            ok(mapOf("id" to post.id), "Post deleted")
        }
    }
    route("POST", "api/tenant-posts/{post_id}/like") { req ->
        authed(req) { user ->
            val post = tenantPosts[req.int("post_id")] ?: return@authed fail(404, "Post not found")
            if (!post.likes.add(user.id)) return@authed fail(409, "Post already liked")
            ok(mapOf("likes_count" to post.likes.size), "Post liked")
        }
    }
    route("DELETE", "api/tenant-posts/{post_id}/like") { req ->
        authed(req) { user ->
            val post = tenantPosts[req.int("post_id")] ?: return@authed fail(404, "Post not found")
            if (!post.likes.remove(user.id)) return@authed fail(409, "Post not liked")
            ok(mapOf("likes_count" to post.likes.size), "Post unliked")
        }
    }
    route("POST", "api/tenant-posts/{post_id}/share") { req ->
        authed(req) {
            val post = tenantPosts[req.int("post_id")] ?: return@authed fail(404, "Post not found")
            post.shares++
            ok(mapOf("shares_count" to post.shares), "Post shared")
        }
    }
    route("GET", "api/tenant-posts/{post_id}/comments") { req ->
        authed(req) { user ->
            val post = tenantPosts[req.int("post_id")] ?: return@authed fail(404, "Post not found")
            ok(mapOf("comments" to postComments.values.filter { it.postId == post.id && it.parentId == null }.map { commentJson(it, user.id) }))
        }
    }
    route("POST", "api/tenant-posts/{post_id}/comments") { req ->
        authed(req) { user ->
            val post = tenantPosts[req.int("post_id")] ?: return@authed fail(404, "Post not found")
            val comment = addComment(req, user, post.id, null) ?: return@authed fail(400, "Comment cannot be empty")
            ok(mapOf("comment" to commentJson(comment, user.id)), "Comment added", 201)
        }
    }

    route("POST", "api/comment-images/upload") { req ->
        authed(req) {
            val part = req.parts.firstOrNull { it.name == "image" } ?: return@authed fail(400, "Image is required")
            ok(mapOf("image_url" to saveFile(part)), "Image uploaded")
        }
    }
    route("GET", "api/comments/post/{post_id}") { req ->
        authed(req) { user ->
            val post = tenantPosts[req.int("post_id")] ?: return@authed fail(404, "Post not found")
            ok(postComments.values.filter { it.postId == post.id && it.parentId == null }.map { commentJson(it, user.id) })
        }
    }
    route("POST", "api/comments/post/{post_id}") { req ->
        authed(req) { user ->
            val post = tenantPosts[req.int("post_id")] ?: return@authed fail(404, "Post not found")
            val comment = addComment(req, user, post.id, null) ?: return@authed fail(400, "Comment cannot be empty")
            ok(commentJson(comment, user.id), "Comment added", 201)
        }
    }
    route("GET", "api/comments/{comment_id}/replies") { req ->
        authed(req) { user ->
            val parent = postComments[req.int("comment_id")] ?: return@authed fail(404, "Comment not found")
            ok(postComments.values.filter { it.parentId == parent.id }.map { commentJson(it, user.id) })
        }
    }
    route("POST", "api/comments/{comment_id}/reply") { req ->
        authed(req) { user ->
            val parent = postComments[req.int("comment_id")] ?: return@authed fail(404, "Comment not found")
            val reply = addComment(req, user, parent.postId, parent.id) ?: return@authed fail(400, "Reply cannot be empty")
            ok(commentJson(reply, user.id), "Reply added", 201)
        }
    }
    route("POST", "api/comments/{comment_id}/like") { req ->
        authed(req) { user ->
            val comment = postComments[req.int("comment_id")] ?: return@authed fail(404, "Comment not found")
            if (!comment.likes.add(user.id)) return@authed fail(409, "Comment already liked")
            ok(mapOf("likes_count" to comment.likes.size), "Comment liked")
        }
    }
    route("DELETE", "api/comments/{comment_id}/like") { req ->
        authed(req) { user ->
            val comment = postComments[req.int("comment_id")] ?: return@authed fail(404, "Comment not found")
            if (!comment.likes.remove(user.id)) return@authed fail(409, "Comment not liked")
            ok(mapOf("likes_count" to comment.likes.size), "Comment unliked")
        }
    }
    route("DELETE", "api/comments/{comment_id}") { req ->
        authed(req) { user ->
            val comment = postComments[req.int("comment_id")] ?: return@authed fail(404, "Comment not found")
            if (comment.userId != user.id) return@authed fail(403, "You can only delete your own comments")
            deleteComments(listOf(comment.id))
            ok(mapOf("id" to comment.id), "Comment deleted")
        }
    }
}
