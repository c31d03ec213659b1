/*
 * Request body for a post: required text content and an optional image URL sent under the
 * image_url key.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreatePostRequestDto(
    @SerializedName("content")
    val content: String,
    @SerializedName("image_url")
    val imageUrl: String? = null
)
