package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.alrovo.thepinnacle.domain.model.Property
import com.alrovo.thepinnacle.domain.model.PropertyType

/**
 * Property DTO representing the data structure from the API.
 */
data class PropertyDto(
    @SerializedName("id")
    val id: Int,
    
    @SerializedName("landlord_id")
    val landlordId: Int,
    
    @SerializedName("landlord_name")
    val landlordName: String? = null,
    
    @SerializedName("landlord_phone")
    val landlordPhone: String? = null,
    
    @SerializedName("title")
    val title: String,
    
    @SerializedName("description")
    val description: String,
    
    @SerializedName("location")
    val location: String,
    
    @SerializedName("property_type")
    val propertyType: String? = null,
    
    @SerializedName("bedrooms")
    val bedrooms: Int,
    
    @SerializedName("bathrooms")
    val bathrooms: Int,
    
    @SerializedName("rent_amount")
    val rentAmount: String?,
    
    @SerializedName("deposit_amount")
    val depositAmount: String?,
    
    @SerializedName("is_for_sale")
    val isForSale: Boolean,
    
    @SerializedName("sale_price")
    val salePrice: String?,
    
    @SerializedName("is_available")
    val isAvailable: Boolean,
    
    @SerializedName("images")
    val images: List<PropertyImageDto>? = null,
    
    @SerializedName("amenities")
    val amenities: List<String>? = null,
    
    @SerializedName("created_at")
    val createdAt: String,
    
    @SerializedName("updated_at")
    val updatedAt: String,
    
    @SerializedName("vacancies")
    val vacantUnits: Int? = null,
    
    @SerializedName("total_units")
    val totalUnits: Int? = null
) {
    /**
     * Convert DTO to domain model.
     */
    fun toDomain(): Property {
        // Every nullable input gets a fallback so that Property receives non-null values: a
        // missing landlord name becomes "Unknown", a missing phone becomes an empty string, absent
        // lists become empty, and absent unit counts become 0. A money string that is null or
        // cannot be parsed as a Double becomes 0.0. For example, "15000.50" gives 15000.5 while
        // "N/A" gives 0.0, so 0.0 can stand for a missing value, an unreadable value or a real
        // zero. The raw propertyType string, possibly null, is passed to PropertyType.fromString
        // as is.
        return Property(
            id = id,
            landlordId = landlordId,
            landlordName = landlordName ?: "Unknown",
            landlordPhone = landlordPhone ?: "",
            title = title,
            description = description,
            location = location,
            propertyType = PropertyType.fromString(propertyType),
            bedrooms = bedrooms,
            bathrooms = bathrooms,
            rentAmount = rentAmount?.toDoubleOrNull() ?: 0.0,
            depositAmount = depositAmount?.toDoubleOrNull() ?: 0.0,
            isForSale = isForSale,
            salePrice = salePrice?.toDoubleOrNull() ?: 0.0,
            isAvailable = isAvailable,
            images = images?.map { it.toDomain(id) } ?: emptyList(),
            amenities = amenities ?: emptyList(),
            totalUnits = totalUnits ?: 0,
            vacantUnits = vacantUnits ?: 0,
            createdAt = createdAt,
            updatedAt = updatedAt
        )
    }
}
