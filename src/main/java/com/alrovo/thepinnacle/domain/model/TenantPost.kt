/*
 * A user's post with author details and counts. If a caller omits them, the counts, the like flag
 * and imageUrl default to 0, false and null.
 */
package com.alrovo.thepinnacle.domain.model

data class TenantPost(
    val id: Int,
    val userId: Int,
    val userName: String,
    val userAvatar: String?,
    val content: String,
    val imageUrl: String? = null,
    val likesCount: Int = 0,
    val commentsCount: Int = 0,
    val sharesCount: Int = 0,
    val isLikedByCurrentUser: Boolean = false,
    val createdAt: String
)
