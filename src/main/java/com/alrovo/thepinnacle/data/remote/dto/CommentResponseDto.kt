/*
 * Gson-mapped wrapper for the single comment sent under the "comment" key.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CommentResponseDto(
    @SerializedName("comment") val comment: PostCommentDto
)
