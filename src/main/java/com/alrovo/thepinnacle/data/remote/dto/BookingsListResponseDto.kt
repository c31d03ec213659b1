/*
 * Gson-mapped wrapper for the list of bookings sent under the "bookings" key.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BookingsListResponseDto(
    @SerializedName("bookings") val bookings: List<BookingDto>
)
