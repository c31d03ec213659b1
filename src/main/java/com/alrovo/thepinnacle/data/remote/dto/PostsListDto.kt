package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The posts sit under the "posts" key rather than a bare array.
 */
data class PostsListDto(
    @SerializedName("posts") val posts: List<TenantPostDto>
)
