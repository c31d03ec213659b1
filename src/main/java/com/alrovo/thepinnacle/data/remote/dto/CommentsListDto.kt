/*
 * Gson-mapped wrapper for the list of comments sent under the "comments" key.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CommentsListDto(
    @SerializedName("comments") val comments: List<PostCommentDto>
)
