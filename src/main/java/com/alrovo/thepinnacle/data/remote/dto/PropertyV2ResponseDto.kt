package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Wrapper for single property response
 */
data class PropertyV2ResponseDto(
    @SerializedName("property")
    val property: PropertyV2Dto
)
