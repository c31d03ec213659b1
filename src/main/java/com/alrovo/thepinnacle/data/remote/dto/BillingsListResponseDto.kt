/*
 * Wraps a response whose billing records arrive in a billings array.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BillingsListResponseDto(
    @SerializedName("billings") val billings: List<BillingDto>
)
