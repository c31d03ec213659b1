/*
 * Holds one comment on a post, with its author, an optional image, a like count, the current
 * user's like flag and a reply count.
 */
package com.alrovo.thepinnacle.domain.model

data class PostComment(
    val id: Int,
    val postId: Int,
    val userId: Int,
    val userName: String,
    val userAvatar: String?,
    val content: String,
    val imageUrl: String? = null,
    val parentCommentId: Int? = null,
    val likesCount: Int = 0,
    val isLikedByCurrentUser: Boolean = false,
    val replyCount: Int = 0,
    val createdAt: String
)
