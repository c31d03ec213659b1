package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Request body for accepting a booking; the message may be omitted, defaulting to null.
 */
data class AcceptBookingRequestDto(
    @SerializedName("response_message") val responseMessage: String? = null
)
