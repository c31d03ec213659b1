package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Image upload response carrying the URL of the uploaded image.
 */
data class UploadImageResponseDto(
    @SerializedName("imageUrl") val imageUrl: String
)
