/*
 * Carries one image record from the API and maps it to the domain PropertyImage, filling in the
 * property id and creation time when the JSON leaves them out.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.alrovo.thepinnacle.domain.model.PropertyImage

/**
 * Property Image DTO representing the data structure from the API.
 */
data class PropertyImageDto(
    @SerializedName("id")
    val id: Int,
    
    @SerializedName("property_id")
    val propertyId: Int? = null,
    
    @SerializedName("image_url")
    val imageUrl: String,
    
    @SerializedName("is_primary")
    val isPrimary: Boolean,
    
    @SerializedName("created_at")
    val createdAt: String? = null
) {
    /**
     * Convert DTO to domain model.
     */
    fun toDomain(fallbackPropertyId: Int? = null): PropertyImage {
        // The property id is taken from the image's own property_id, then from the caller's
        // fallback, then 0. For example, an image nested in property 7 with no property_id gets 7.
        // A missing created_at becomes an empty string.
        return PropertyImage(
            id = id,
            propertyId = propertyId ?: fallbackPropertyId ?: 0,
            imageUrl = imageUrl,
            isPrimary = isPrimary,
            createdAt = createdAt ?: ""
        )
    }
}
