/*
 * Holds one tenant's occupancy of a property unit, linking tenant, landlord, property and unit
 * category by id. Names, contacts, category and amounts are nullable, dates stay as strings, and
 * status is the parsed enum.
 */
package com.alrovo.thepinnacle.domain.model

data class TenantOwnership(
    val id: Int,
    val propertyId: Int,
    val unitCategoryId: Int,
    val tenantId: Int,
    val landlordId: Int,
    val unitNumber: String?,
    val startDate: String,
    val endDate: String?,
    val status: TenantOwnershipStatus,
    val notes: String?,
    val createdAt: String,
    val updatedAt: String,
    val propertyName: String?,
    val location: String?,
    val tenantName: String?,
    val tenantEmail: String?,
    val tenantPhone: String?,
    val landlordName: String?,
    val landlordEmail: String?,
    val landlordPhone: String?,
    val unitCategory: UnitCategory?,
    val rentAmount: Double?,
    val depositAmount: Double?
)
