/*
 * Gson maps a property's image list and its total count from snake_case JSON keys into these
 * fields.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PropertyImagesResponseDto(
    @SerializedName("property_id")
    val propertyId: Int,
    @SerializedName("images")
    val images: List<PropertyImageDto>,
    @SerializedName("total_images")
    val totalImages: Int
)
