package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Kotlin emits a no-arg constructor and Gson keeps these defaults
 * for absent keys. A unit with no "is_vacant" therefore reads as vacant, and one with no "id"
 * reads as id 0.
 */
data class UnitDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("property_id") val propertyId: Int = 0,
    @SerializedName("category_id") val categoryId: Int = 0,
    @SerializedName("tenant_id") val tenantId: Int? = null,
    @SerializedName("block") val block: String? = null,
    @SerializedName("unit_number") val unitNumber: String = "",
    @SerializedName("is_vacant") val isVacant: Boolean = true,
    @SerializedName("lease_start_date") val leaseStartDate: String? = null,
    @SerializedName("lease_end_date") val leaseEndDate: String? = null,
    @SerializedName("notes") val notes: String? = null,
    @SerializedName("tenant_info") val tenantInfo: TenantInfoDto? = null,
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName("updated_at") val updatedAt: String = ""
)
