/*
 * Holds one listing as an immutable value: landlord contact, rent and sale prices, unit counts,
 * images and amenities, with data-class equality and copy.
 */
package com.alrovo.thepinnacle.domain.model

/**
 * Images and amenities default to empty lists, so callers may omit them; timestamps stay as
 * unparsed strings.
 */
data class Property(
    val id: Int,
    val landlordId: Int,
    val landlordName: String,
    val landlordPhone: String,
    val title: String,
    val description: String,
    val location: String,
    val propertyType: PropertyType,
    val depositAmount: Double,
    val vacantUnits: Int,
    val totalUnits: Int,
    val bedrooms: Int,
    val bathrooms: Int,
    val rentAmount: Double,
    val isForSale: Boolean,
    val salePrice: Double,
    val isAvailable: Boolean,
    val images: List<PropertyImage> = emptyList(),
    val amenities: List<String> = emptyList(),
    val createdAt: String,
    val updatedAt: String
)
