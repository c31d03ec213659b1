@file:JvmName("TenantOwnershipDtoKt")

package com.alrovo.thepinnacle.data.remote.dto

import com.alrovo.thepinnacle.domain.model.TenantOwnership
import com.alrovo.thepinnacle.domain.model.TenantOwnershipStatus

/**
 * Maps the API DTO to the domain model
 */
fun TenantOwnershipDto.toDomain() = TenantOwnership(
    id = id,
    propertyId = propertyId,
    unitCategoryId = unitCategoryId,
    tenantId = tenantId,
    landlordId = landlordId,
    unitNumber = unitNumber,
    startDate = startDate,
    endDate = endDate,
    status = TenantOwnershipStatus.fromString(status),
    notes = notes,
    createdAt = createdAt,
    updatedAt = updatedAt,
    propertyName = propertyName,
    location = location,
    tenantName = tenantName,
    tenantEmail = tenantEmail,
    tenantPhone = tenantPhone,
    landlordName = landlordName,
    landlordEmail = landlordEmail,
    landlordPhone = landlordPhone,
    unitCategory = unitCategory?.toDomain(),
    rentAmount = rentAmount,
    depositAmount = depositAmount
)
