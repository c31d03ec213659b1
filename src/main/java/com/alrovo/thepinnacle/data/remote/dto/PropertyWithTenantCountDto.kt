package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.alrovo.thepinnacle.domain.model.PropertyWithTenantCount

data class PropertyWithTenantCountDto(
    @SerializedName("property_id")
    val propertyId: Int,
    @SerializedName("property_name")
    val propertyName: String,
    @SerializedName("location")
    val location: String?,
    @SerializedName("tenant_count")
    val tenantCount: Int,
    @SerializedName("active_count")
    val activeCount: Int,
    @SerializedName("expired_count")
    val expiredCount: Int,
    @SerializedName("terminated_count")
    val terminatedCount: Int
) {
    /**
     * Maps every field one to one with no conversion or checks; location is nullable on both
     * sides, so a null passes straight through.
     */
    fun toDomain(): PropertyWithTenantCount = PropertyWithTenantCount(
        propertyId     = propertyId,
        propertyName   = propertyName,
        location       = location,
        tenantCount    = tenantCount,
        activeCount    = activeCount,
        expiredCount   = expiredCount,
        terminatedCount = terminatedCount
    )
}
