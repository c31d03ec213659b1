/*
 * Request body for a comment: required content text and an optional image URL under the camel-case
 * imageUrl key.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreateCommentRequestDto(
    @SerializedName("content")
    val content: String,
    @SerializedName("imageUrl")
    val imageUrl: String? = null
)
