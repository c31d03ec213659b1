/*
 * Holds the settings for each way of naming units as a closed set of data variants, so a `when`
 * over them can cover every case; each variant keeps only its own fields, and every field has a
 * default.
 */
package com.alrovo.thepinnacle.domain.model

/**
 * Pattern types for unit number generation
 */
sealed class PatternConfig {
    data class Sequential(
        val startingNumber: Int = 1,
        val format: String = "padded"
    ) : PatternConfig()
    
    data class Alphabetical(
        val startingLetter: String = "A",
        val uppercase: Boolean = true
    ) : PatternConfig()
    
    data class PrefixSequential(
        val prefix: String = "",
        val startingNumber: Int = 1,
        val format: String = "padded"
    ) : PatternConfig()
    
    data class PrefixAlphabetical(
        val prefix: String = "Unit ",
        val startingLetter: String = "A",
        val uppercase: Boolean = true
    ) : PatternConfig()
    
    data class BuildingFloorUnit(
        val buildingPrefix: String = "A",
        val numFloors: Int = 2,
        val separator: String = "-"
    ) : PatternConfig()
    
    /**
     * Shares the two-floor and hyphen defaults with BuildingFloorUnit, but takes a floor prefix,
     * empty by default, instead of a building prefix.
     */
    data class FloorDistribution(
        val numFloors: Int = 2,
        val floorPrefix: String = "",
        val separator: String = "-"
    ) : PatternConfig()
    
    data class Custom(
        val customNumbers: List<String> = emptyList()
    ) : PatternConfig()
}
