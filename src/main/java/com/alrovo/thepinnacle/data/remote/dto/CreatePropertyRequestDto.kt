package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Request body for creating a property
 */
data class CreatePropertyRequestDto(
    @SerializedName("title")
    val title: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("location")
    val location: String,

    @SerializedName("property_type")
    val propertyType: String,

    @SerializedName("bedrooms")
    val bedrooms: Int,

    @SerializedName("bathrooms")
    val bathrooms: Int,

    @SerializedName("rent_amount")
    val rentAmount: Double,

    @SerializedName("deposit_amount")
    val deposit: Double,

    @SerializedName("amenities")
    val amenities: List<String>
)
