/*
 * Response wrapper that pairs a success flag and optional message with a list of tenant counts
 * that may be null.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PropertyWithTenantCountResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("data")
    val data: List<PropertyWithTenantCountDto>?,
    @SerializedName("message")
    val message: String?
)
