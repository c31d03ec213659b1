/*
 * Pairs a property's id, name and nullable location with its total, active, expired and terminated
 * tenant counts, all required.
 */
package com.alrovo.thepinnacle.domain.model

data class PropertyWithTenantCount(
    val propertyId: Int,
    val propertyName: String,
    val location: String?,
    val tenantCount: Int,
    val activeCount: Int,
    val expiredCount: Int,
    val terminatedCount: Int
)
