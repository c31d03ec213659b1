package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Request to create a hierarchical property
 */
data class CreatePropertyV2Request(
    @SerializedName("property_name")
    val propertyName: String,
    @SerializedName("location")
    val location: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("property_images")
    val propertyImages: List<String>,
    @SerializedName("shared_amenities")
    val sharedAmenities: List<String>,
    @SerializedName("blocks")
    val blocks: List<String>,
    @SerializedName("unit_categories")
    val unitCategories: List<UnitCategoryDto>
)
