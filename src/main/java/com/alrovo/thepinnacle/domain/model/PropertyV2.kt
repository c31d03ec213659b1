/*
 * Holds a property's details, its landlord's contact fields, unit categories and unit totals as
 * one immutable value, with the occupancy rate kept as text.
 */
package com.alrovo.thepinnacle.domain.model

/**
 * Every field has a default, so PropertyV2() builds a blank record with isActive true and
 * isForSale false.
 */
data class PropertyV2(
    val id: Int = 0,
    val landlordId: Int = 0,
    val landlordName: String = "",
    val landlordPhone: String = "",
    val landlordEmail: String = "",
    val propertyName: String = "",
    val location: String = "",
    val description: String = "",
    val propertyImages: List<String> = emptyList(),
    val sharedAmenities: List<String> = emptyList(),
    val blocks: List<String> = emptyList(),
    val unitCategories: List<UnitCategory> = emptyList(),
    val isActive: Boolean = true,
    val isForSale: Boolean = false,
    val salePrice: Double = 0.0,
    val createdAt: String = "",
    val updatedAt: String = "",
    val totalUnits: Int = 0,
    val totalVacantUnits: Int = 0,
    val occupancyRate: String = "0"
)
