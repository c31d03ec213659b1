package com.alrovo.thepinnacle.data.remote.dto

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
