/*
 * Request body for creating a booking: property id, unit category id and a message that may be
 * null.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreateBookingRequestDto(
    @SerializedName("property_id")
    val propertyId: Int,
    @SerializedName("unit_category_id")
    val unitCategoryId: Int,
    @SerializedName("message")
    val message: String?
)
