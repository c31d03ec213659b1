/*
 * Gson request body carrying a new vacant unit count.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateCategoryVacancyRequest(
    @SerializedName("vacant_units") val vacantUnits: Int
)
