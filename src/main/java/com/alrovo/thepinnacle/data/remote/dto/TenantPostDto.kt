package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.alrovo.thepinnacle.domain.model.TenantPost

/**
 * One post of the tenant community feed, with its author and counters.
 */
data class TenantPostDto(
    @SerializedName("id")
    val id: Int,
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
    @SerializedName("likes_count")
    val likesCount: Int?,
    @SerializedName("comments_count")
    val commentsCount: Int?,
    @SerializedName("shares_count")
    val sharesCount: Int?,
    @SerializedName("is_liked_by_current_user")
    val isLikedByCurrentUser: Boolean?,
    @SerializedName("created_at")
    val createdAt: String
) {
    /**
     * Missing counts become 0 and a missing like flag becomes false.
     */
    fun toDomain(): TenantPost = TenantPost(
        id = id,
        userId = userId,
        userName = userName,
        userAvatar = userAvatar,
        content = content,
        imageUrl = imageUrl,
        likesCount = likesCount ?: 0,
        commentsCount = commentsCount ?: 0,
        sharesCount = sharesCount ?: 0,
        isLikedByCurrentUser = isLikedByCurrentUser ?: false,
        createdAt = createdAt
    )
}
