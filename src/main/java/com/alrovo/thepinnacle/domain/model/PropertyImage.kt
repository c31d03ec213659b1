/*
 * Describes one image of a property, linked back through propertyId.
 */
package com.alrovo.thepinnacle.domain.model

data class PropertyImage(
    val id: Int,
    val propertyId: Int,
    val imageUrl: String,
    val isPrimary: Boolean,
    val createdAt: String
)
