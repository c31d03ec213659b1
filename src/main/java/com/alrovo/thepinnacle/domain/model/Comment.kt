/*
 * Holds one user's text comment with its author and creation time.
 */
package com.alrovo.thepinnacle.domain.model

import java.util.Date

data class Comment(
    val id: String,
    val text: String,
    val userId: String,
    val userEmail: String,
    val createdAt: Date
)
