package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Request to generate unit numbers
 */
data class GenerateUnitNumbersRequest(
    @SerializedName("property_id")
    val propertyId: Int,
    @SerializedName("category_id")
    val categoryId: Int,
    @SerializedName("total_units")
    val totalUnits: Int,
    @SerializedName("pattern_type")
    val patternType: String,
    @SerializedName("pattern_config")
    val patternConfig: PatternConfigDto
)
