/*
 * Holds one tenant's booking request for a property's unit category, with its status, messages and
 * string timestamps, plus nullable property, landlord and tenant details.
 */
package com.alrovo.thepinnacle.domain.model

data class Booking(
    val id: Int,
    val propertyId: Int,
    val unitCategoryId: Int,
    val tenantId: Int,
    val message: String?,
    val status: BookingStatus,
    val responseMessage: String?,
    val createdAt: String,
    val updatedAt: String,
    
    val propertyName: String?,
    val location: String?,
    val landlordId: Int?,
    val landlordName: String?,
    val landlordEmail: String?,
    val landlordPhone: String?,
    val tenantName: String?,
    val tenantEmail: String?,
    val tenantPhone: String?,
    val unitCategories: List<UnitCategory>?
)
