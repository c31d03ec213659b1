package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Wraps a single post under the "post" key of the response body.
 */
data class PostResponseDto(
    @SerializedName("post") val post: TenantPostDto
)
