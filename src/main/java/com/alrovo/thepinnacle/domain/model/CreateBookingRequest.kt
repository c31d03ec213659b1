package com.alrovo.thepinnacle.domain.model

/**
 * Create booking request
 */
data class CreateBookingRequest(
    val propertyId: Int,
    val unitCategoryId: Int,
    val message: String?
)
