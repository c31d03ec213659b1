package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Response after creating a property
 */
data class CreatePropertyResponseDto(
    @SerializedName("property")
    val property: PropertyDto
)
