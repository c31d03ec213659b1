@file:JvmName("UnitDtoKt")

package com.alrovo.thepinnacle.data.remote.dto

import com.alrovo.thepinnacle.domain.model.CategoryVacancyStats
import com.alrovo.thepinnacle.domain.model.PropertyVacancyStats
import com.alrovo.thepinnacle.domain.model.TenantInfo
import com.alrovo.thepinnacle.domain.model.Unit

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
 * Copies the fields one to one. Null tenant info never reaches here, because the unit mapper calls
 * this only through a safe call.
 */
fun TenantInfoDto.toDomain(): TenantInfo = TenantInfo(
    id = id,
    name = name,
    email = email,
    phone = phone
)

/**
 * Passes the counts through unchanged, so nothing checks that vacant plus occupied equals total.
 */
fun CategoryVacancyStatsDto.toDomain(): CategoryVacancyStats = CategoryVacancyStats(
    vacant = vacant,
    occupied = occupied,
    total = total
)

/**
 * The occupancy rate is copied as sent, not recomputed from the unit totals.
 */
fun PropertyVacancyStatsDto.toDomain(): PropertyVacancyStats = PropertyVacancyStats(
    totalUnits = totalUnits,
    totalVacant = totalVacant,
    totalOccupied = totalOccupied,
    occupancyRate = occupancyRate
)
