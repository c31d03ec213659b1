/*
 * Models one rentable unit; all fields have defaults, so Unit() is a vacant unit with id 0.
 */
package com.alrovo.thepinnacle.domain.model

/**
 * In this package the name Unit resolves to this class, not kotlin.Unit.
 */
data class Unit(
    val id: Int = 0,
    val propertyId: Int = 0,
    val categoryId: Int = 0,
    val tenantId: Int? = null,
    val block: String? = null,
    val unitNumber: String = "",
    val isVacant: Boolean = true,
    val leaseStartDate: String? = null,
    val leaseEndDate: String? = null,
    val notes: String? = null,
    val tenantInfo: TenantInfo? = null,
    val createdAt: String = "",
    val updatedAt: String = ""
)
