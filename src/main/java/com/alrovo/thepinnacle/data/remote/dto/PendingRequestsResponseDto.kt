package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Requests waiting for the landlord, with the server-reported count.
 */
data class PendingRequestsResponseDto(
    @SerializedName("count")    val count: Int,
    @SerializedName("requests") val requests: List<TenantPropertyDto>
)
