package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Request to delete property images
 */
data class DeletePropertyV2ImagesRequest(
    @SerializedName("image_urls")
    val imageUrls: List<String>
)
