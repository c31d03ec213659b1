package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The tenant's active properties, under the "properties" key.
 */
data class TenantPropertiesResponseDto(
    @SerializedName("properties") val properties: List<TenantPropertyDto>
)
