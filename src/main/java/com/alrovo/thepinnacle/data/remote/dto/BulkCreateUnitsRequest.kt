/*
 * Request body that creates one unit per entry of unit_numbers; all of those units share the given
 * property, category and optional block.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BulkCreateUnitsRequest(
    @SerializedName("property_id") val propertyId: Int,
    @SerializedName("category_id") val categoryId: Int,
    @SerializedName("block") val block: String?,
    @SerializedName("unit_numbers") val unitNumbers: List<String>
)
