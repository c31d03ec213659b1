/*
 * Counts vacant, occupied and total units for occupancy display.
 */
package com.alrovo.thepinnacle.domain.model

data class CategoryVacancyStats(
    val vacant: Int = 0,
    val occupied: Int = 0,
    val total: Int = 0
) {
    /**
     * The percentage is truncated, so 2 of 3 gives "66%"; a total of 0 gives "0%".
     */
    val occupancyRate: String
        get() = if (total > 0) "${((occupied.toDouble() / total) * 100).toInt()}%" else "0%"
}
