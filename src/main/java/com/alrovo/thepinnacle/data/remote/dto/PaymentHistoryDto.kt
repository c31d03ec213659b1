/*
 * Pairs a sent count with a list of PaymentDto, and count is not checked against payments.size.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PaymentHistoryDto(
    @SerializedName("count")
    val count: Int,

    @SerializedName("payments")
    val payments: List<PaymentDto>
)
