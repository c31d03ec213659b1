/*
 * Holds one unit category as the remote API sends it in JSON, with Gson binding each property to
 * the snake_case key named in its @SerializedName annotation.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Properties without a default (unit type, display name, total units, rent and deposit amounts)
 * must be passed when building this in Kotlin; unit_identifiers is typed List<Any>, so its
 * elements keep whatever shape Gson gives untyped JSON values.
 */
data class UnitCategoryDto(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("unit_type") val unitType: String,
    @SerializedName("display_name") val displayName: String,
    @SerializedName("block") val block: String? = null,
    @SerializedName("total_units") val totalUnits: Int,
    // Make bedrooms and bathrooms optional with default 0
    @SerializedName("bedrooms") val bedrooms: Int = 0,
    @SerializedName("bathrooms") val bathrooms: Int = 0,
    @SerializedName("rent_amount") val rentAmount: Double,
    @SerializedName("deposit_amount") val depositAmount: Double,
    @SerializedName("size_sqft") val sizeSqft: Int? = null,
    @SerializedName("features") val features: List<String>? = null,
    @SerializedName("images") val images: List<String>? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("units_numbered") val unitsNumbered: Boolean = false,
    @SerializedName("vacant_units") val vacantUnits: Int = 0,
    @SerializedName("occupied_units") val occupiedUnits: Int = 0,
    // Make unit_identifiers optional
    @SerializedName("unit_identifiers") val unitIdentifiers: List<Any>? = null,
)
