package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * All of the tenant's properties, given both grouped by status and as one flat list, with the
 * server-reported total.
 */
data class AllTenantPropertiesResponseDto(
    @SerializedName("total")   val total: Int,
    @SerializedName("grouped") val grouped: GroupedPropertiesDto,
    @SerializedName("all")     val all: List<TenantPropertyDto>
)
