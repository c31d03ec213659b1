package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The posts sit under the "posts" key rather than a bare array.
 */
data class MarketplacePostsResponseDto(
    @SerializedName("posts") val posts: List<MarketplacePostDto>
)
