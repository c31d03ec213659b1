package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Response from setting the primary image
 */
data class SetPrimaryImageResponseDto(
    @SerializedName("image_id")
    val imageId: Int
)
