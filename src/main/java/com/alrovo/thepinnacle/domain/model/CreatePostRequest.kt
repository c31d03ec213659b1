package com.alrovo.thepinnacle.domain.model

// ============ Post Request Models ============

data class CreatePostRequest(
    val content: String,
    val imageUrl: String? = null
)
