/*
 * Describes a category of units that share type, rooms, rent, deposit, features and images. Counts
 * of total and vacant units are stored as plain fields, and every field has a default.
 */
package com.alrovo.thepinnacle.domain.model

data class UnitCategory(
    val id: Int = 0,
    val unitType: String = "",
    val displayName: String = "",
    val block: String? = null,
    val totalUnits: Int = 0,
    val vacantUnits: Int = 0,
    val bedrooms: Int = 0,
    val bathrooms: Int = 0,
    val rentAmount: Double = 0.0,
    val depositAmount: Double = 0.0,
    val sizeSqft: Int? = null,
    val features: List<String> = emptyList(),
    val images: List<String> = emptyList(),
    val description: String = "",
    val unitsNumbered: Boolean = false
)
