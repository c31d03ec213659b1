/*
 * Gson model of a landlord's tenants: a total, a GroupedTenantsDto view and a flat
 * TenantPropertyDto list.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class LandlordTenantsResponseDto(
    @SerializedName("total")   val total: Int,
    @SerializedName("grouped") val grouped: GroupedTenantsDto,
    @SerializedName("all")     val all: List<TenantPropertyDto>
)
