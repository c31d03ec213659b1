/*
 * Holds one advertisement as a read-only value with its media, engagement counts, comments, owner
 * and creation time.
 */
package com.alrovo.thepinnacle.domain.model

import java.util.Date

/**
 * Comments are held inline as a list, so their count comes from comments.size.
 */
data class Advertisement(
    val id: String,
    val title: String,
    val description: String,
    val mediaUrl: String,
    val mediaType: String,
    val isVideo: Boolean,
    val likes: Int,
    val comments: List<Comment>,
    val shares: Int,
    val downloads: Int,
    val userId: String,
    val userEmail: String,
    val createdAt: Date
)
