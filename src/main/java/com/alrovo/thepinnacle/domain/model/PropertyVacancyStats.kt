/*
 * Holds unit, vacant and occupied totals, with the occupancy rate as text defaulting to "0.0".
 */
package com.alrovo.thepinnacle.domain.model

data class PropertyVacancyStats(
    val totalUnits: Int = 0,
    val totalVacant: Int = 0,
    val totalOccupied: Int = 0,
    val occupancyRate: String = "0.0"
)
