package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Vacancy Stats nested object
 */
data class PropertyVacancyStatsDto(
    @SerializedName("total_units") val totalUnits: Int = 0,
    @SerializedName("total_vacant") val totalVacant: Int = 0,
    @SerializedName("total_occupied") val totalOccupied: Int = 0,
    @SerializedName("occupancy_rate") val occupancyRate: String = "0.0"
)
