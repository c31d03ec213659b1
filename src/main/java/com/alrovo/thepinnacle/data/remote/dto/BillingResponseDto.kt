/*
 * Wraps a single billing record under the "billing" key of a response.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BillingResponseDto(
    @SerializedName("billing") val billing: BillingDto
)
