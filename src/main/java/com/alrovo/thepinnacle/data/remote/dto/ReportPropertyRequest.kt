/*
 * Request body for reporting a property, sending a reason and description.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ReportPropertyRequest(
    @SerializedName("reason") val reason: String,
    @SerializedName("description") val description: String
)
