package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Response with generated unit numbers
 */
data class GeneratedUnitNumbersResponse(
    @SerializedName("unit_numbers")
    val unitNumbers: List<String>,
    @SerializedName("count")
    val count: Int
)
