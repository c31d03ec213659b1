package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

// Response for properties list
data class PropertyV2ListResponseDto(
    @SerializedName("properties") val properties: List<PropertyV2Dto>,
    @SerializedName("pagination") val pagination: PaginationDto?
)
