package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Property Images List DTO for an API response carrying a list of images.
 */
data class PropertyImagesListDto(
    @SerializedName("property_id")
    val propertyId: Int,
    
    @SerializedName("count")
    val count: Int,
    
    @SerializedName("images")
    val images: List<PropertyImageDto>
)
