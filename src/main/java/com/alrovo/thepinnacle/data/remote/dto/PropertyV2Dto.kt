package com.alrovo.thepinnacle.data.remote.dto

import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.domain.model.UnitCategory
import com.google.gson.annotations.SerializedName

// DTO for V2 Properties with categorized units
data class PropertyV2Dto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("landlord_id") val landlordId: Int = 0,
    @SerializedName("landlord_name") val landlordName: String? = null,
    @SerializedName("landlord_phone") val landlordPhone: String? = null,
    @SerializedName("landlord_email") val landlordEmail: String? = null,
    @SerializedName("property_name") val propertyName: String,
    @SerializedName("location") val location: String,
    @SerializedName("description") val description: String? = null,
    @SerializedName("property_images") val propertyImages: List<String>? = null,
    @SerializedName("shared_amenities") val sharedAmenities: List<String>? = null,
    @SerializedName("blocks") val blocks: List<String>? = null,
    @SerializedName("unit_categories") val unitCategories: List<UnitCategoryDto>,
    @SerializedName("is_active") val isActive: Boolean? = true,
    @SerializedName("is_for_sale") val isForSale: Boolean? = false,
    @SerializedName("sale_price") val salePrice: Double? = 0.0,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("total_units") val totalUnits: Int? = 0,
    @SerializedName("total_vacant_units") val totalVacantUnits: Int? = 0,
    @SerializedName("occupancy_rate") val occupancyRate: String? = "0"
)

// Mapper extensions between V2 DTOs and domain models

fun PropertyV2Dto.toDomain(): PropertyV2 {
    /**
     * Every nullable field gets a non-null fallback, so the domain model never sees nulls. Strings
     * become "" (occupancyRate becomes "0"), lists become empty, isActive becomes true, isForSale
     * becomes false, and numbers become 0. For example, "landlord_name": null becomes landlordName
     * "". The fallbacks repeat the declared defaults so that an explicit JSON null maps the same
     * way as a missing value.
     */
    return PropertyV2(
        id = id,
        landlordId = landlordId,
        landlordName = landlordName ?: "",
        landlordPhone = landlordPhone ?: "",
        landlordEmail = landlordEmail ?: "",
        propertyName = propertyName,
        location = location,
        description = description ?: "",
        propertyImages = propertyImages ?: emptyList(),
        sharedAmenities = sharedAmenities ?: emptyList(),
        blocks = blocks ?: emptyList(),
        unitCategories = unitCategories.map { it.toDomain() },
        isActive = isActive ?: true,
        isForSale = isForSale ?: false,
        salePrice = salePrice ?: 0.0,
        createdAt = createdAt ?: "",
        updatedAt = updatedAt ?: "",
        totalUnits = totalUnits ?: 0,
        totalVacantUnits = totalVacantUnits ?: 0,
        occupancyRate = occupancyRate ?: "0"
    )
}

fun UnitCategoryDto.toDomain(): UnitCategory {
    // A null id becomes 0, and null features, images or description become empty. All other fields
    // are copied unchanged.
    return UnitCategory(
        id = id ?: 0,
        unitType = unitType,
        displayName = displayName,
        block = block,
        totalUnits = totalUnits,
        vacantUnits = vacantUnits,
        bedrooms = bedrooms,
        bathrooms = bathrooms,
        rentAmount = rentAmount,
        depositAmount = depositAmount,
        sizeSqft = sizeSqft,
        features = features ?: emptyList(),
        images = images ?: emptyList(),
        description = description ?: "",
        unitsNumbered = unitsNumbered
    )
}

fun UnitCategory.toDto(): UnitCategoryDto {
    // An id of 0 or below is sent as null. So a category read with a null id goes null to 0 and
    // back to null. occupiedUnits is always sent as 0, whatever the domain model holds, while
    // vacantUnits is copied.
    return UnitCategoryDto(
        id = if (id > 0) id else null,
        unitType = unitType,
        displayName = displayName,
        block = block,
        totalUnits = totalUnits,
        bedrooms = bedrooms,
        bathrooms = bathrooms,
        rentAmount = rentAmount,
        depositAmount = depositAmount,
        sizeSqft = sizeSqft,
        features = features,
        images = images,
        description = description,
        unitsNumbered = unitsNumbered,
        vacantUnits = vacantUnits,
        occupiedUnits = 0
    )
}

// Create property request
fun PropertyV2.toCreateRequest(): CreatePropertyV2Request {
    // Only the descriptive fields and the categories are sent. The id, landlord details, flags,
    // sale price, timestamps and unit totals are left out of the request.
    return CreatePropertyV2Request(
        propertyName = propertyName,
        location = location,
        description = description,
        propertyImages = propertyImages,
        sharedAmenities = sharedAmenities,
        blocks = blocks,
        unitCategories = unitCategories.map { it.toDto() }
    )
}
