package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Response from image deletion
 */
data class DeleteImageResponseDto(
    @SerializedName("image_id")
    val imageId: Int
)
