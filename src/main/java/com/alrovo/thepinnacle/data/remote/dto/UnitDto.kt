package com.alrovo.thepinnacle.data.remote.dto

import com.alrovo.thepinnacle.domain.model.CategoryVacancyStats
import com.alrovo.thepinnacle.domain.model.PropertyVacancyStats
import com.alrovo.thepinnacle.domain.model.TenantInfo
import com.alrovo.thepinnacle.domain.model.Unit
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; when Gson uses it,
 * absent keys keep these values, e.g. an unlisted unit reads as vacant with an empty unit number.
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

// Mappers
fun UnitDto.toDomain(): Unit = Unit(
    id = id,
    propertyId = propertyId,
    categoryId = categoryId,
    tenantId = tenantId,
    block = block,
    unitNumber = unitNumber,
    isVacant = isVacant,
    leaseStartDate = leaseStartDate,
    leaseEndDate = leaseEndDate,
    notes = notes,
    tenantInfo = tenantInfo?.toDomain(),
    createdAt = createdAt,
    updatedAt = updatedAt
)

/**
 * Copies the four contact fields one to one, without checking or reformatting them.
 */
fun TenantInfoDto.toDomain(): TenantInfo = TenantInfo(
    id = id,
    name = name,
    email = email,
    phone = phone
)

/**
 * Passes the counts through as given; total is not recomputed from vacant plus occupied.
 */
fun CategoryVacancyStatsDto.toDomain(): CategoryVacancyStats = CategoryVacancyStats(
    vacant = vacant,
    occupied = occupied,
    total = total
)

/**
 * occupancyRate is copied rather than derived from the totals here.
 */
fun PropertyVacancyStatsDto.toDomain(): PropertyVacancyStats = PropertyVacancyStats(
    totalUnits = totalUnits,
    totalVacant = totalVacant,
    totalOccupied = totalOccupied,
    occupancyRate = occupancyRate
)
