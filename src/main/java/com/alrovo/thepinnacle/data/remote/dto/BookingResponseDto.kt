/*
 * Gson-mapped wrapper for the single booking sent under the "booking" key.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BookingResponseDto(
    @SerializedName("booking") val booking: BookingDto
)
