package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The properties sit under the "properties" key rather than a bare array.
 */
data class PropertiesListDto(
    @SerializedName("properties") val properties: List<PropertyDto>
)
