/*
 * Holds the listing filter values a user has chosen and turns them into checks and query
 * parameters. Blank strings, empty sets and a null vacancy flag all mean "not set", and each
 * method tests every field in that same way.
 */
package com.alrovo.thepinnacle.presentation.components

data class FilterOptions(
    val unitTypes: Set<String> = emptySet(),
    val location: String = "",
    val minRent: String = "",
    val maxRent: String = "",
    val amenities: Set<String> = emptySet(),
    val hasVacantUnits: Boolean? = null,
    val minVacantUnits: String = ""
) {
    fun hasActiveFilters(): Boolean {
        return unitTypes.isNotEmpty() || 
               location.isNotBlank() || 
               minRent.isNotBlank() || 
               maxRent.isNotBlank() || 
               amenities.isNotEmpty() ||
               hasVacantUnits != null ||
               minVacantUnits.isNotBlank()
    }
    
    /**
     * The result is at most six because both rent bounds share one slot; for example, minRent
     * "500" with maxRent "900" plus one amenity gives 2.
     */
    fun activeFilterCount(): Int {
        var count = 0
        if (unitTypes.isNotEmpty()) count++
        if (location.isNotBlank()) count++
        // Min and max rent together count as a single filter
        if (minRent.isNotBlank() || maxRent.isNotBlank()) count++
        if (amenities.isNotEmpty()) count++
        if (hasVacantUnits != null) count++
        if (minVacantUnits.isNotBlank()) count++
        return count
    }
    
    /**
     * Rent and vacancy values pass through as raw, unvalidated strings, while sets are joined with
     * commas in iteration order, so {"studio","loft"} becomes "studio,loft".
     */
    fun toQueryParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        if (unitTypes.isNotEmpty()) params["unitTypes"] = unitTypes.joinToString(",")
        if (location.isNotBlank()) params["location"] = location
        if (minRent.isNotBlank()) params["minRent"] = minRent
        if (maxRent.isNotBlank()) params["maxRent"] = maxRent
        if (amenities.isNotEmpty()) params["amenities"] = amenities.joinToString(",")
        // A false value is still sent, because only null means no filter.
        if (hasVacantUnits != null) params["hasVacantUnits"] = hasVacantUnits.toString()
        if (minVacantUnits.isNotBlank()) params["minVacantUnits"] = minVacantUnits
        return params
    }
}
