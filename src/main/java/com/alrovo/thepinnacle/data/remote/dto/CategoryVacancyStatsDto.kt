/*
 * Vacant, occupied and total unit counts for a category; every field defaults to 0, so Kotlin also
 * emits a no-argument constructor that Gson can use.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CategoryVacancyStatsDto(
    @SerializedName("vacant") val vacant: Int = 0,
    @SerializedName("occupied") val occupied: Int = 0,
    @SerializedName("total") val total: Int = 0
)
