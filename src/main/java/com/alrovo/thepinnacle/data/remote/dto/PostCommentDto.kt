package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.alrovo.thepinnacle.domain.model.PostComment

/**
 * One comment on a post; a null parentCommentId marks a top-level comment.
 */
data class PostCommentDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("post_id")
    val postId: Int,
    @SerializedName("user_id")
    val userId: Int,
    @SerializedName("user_name")
    val userName: String,
    @SerializedName("user_avatar")
    val userAvatar: String?,
    @SerializedName("content")
    val content: String,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("parent_comment_id")
    val parentCommentId: Int?,
    @SerializedName("likes_count")
    val likesCount: Int?,
    @SerializedName("is_liked_by_current_user")
    val isLikedByCurrentUser: Boolean?,
    @SerializedName("reply_count")
    val replyCount: Int?,
    @SerializedName("created_at")
    val createdAt: String
) {
    /**
     * Missing counts become 0 and a missing like flag becomes false.
     */
    fun toDomain(): PostComment = PostComment(
        id = id,
        postId = postId,
        userId = userId,
        userName = userName,
        userAvatar = userAvatar,
        content = content,
        imageUrl = imageUrl,
        parentCommentId = parentCommentId,
        likesCount = likesCount ?: 0,
        isLikedByCurrentUser = isLikedByCurrentUser ?: false,
        replyCount = replyCount ?: 0,
        createdAt = createdAt
    )
}
