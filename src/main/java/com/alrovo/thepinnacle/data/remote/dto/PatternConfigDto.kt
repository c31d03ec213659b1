package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * DTO for unit naming pattern configuration.
 */
data class PatternConfigDto(
    @SerializedName("starting_number")
    val startingNumber: Int? = null,
    @SerializedName("format")
    val format: String? = null,
    @SerializedName("prefix")
    val prefix: String? = null,
    
    @SerializedName("starting_letter")
    val startingLetter: String? = null,
    @SerializedName("uppercase")
    val uppercase: Boolean? = null,
    
    @SerializedName("num_floors")
    val numFloors: Int? = null,
    @SerializedName("floor_prefix")
    val floorPrefix: String? = null,
    @SerializedName("separator")
    val separator: String? = null,
    
    @SerializedName("building_prefix")
    val buildingPrefix: String? = null,
    
    @SerializedName("custom_numbers")
    val customNumbers: List<String>? = null
)
