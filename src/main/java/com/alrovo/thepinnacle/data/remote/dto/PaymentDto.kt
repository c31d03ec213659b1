/*
 * Maps one payment JSON object through Gson, binding each property to its snake_case key with
 * @SerializedName.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Receipt number and response description may be null, and createdAt stays a raw string.
 */
data class PaymentDto(
    @SerializedName("id")
    val id: Int,

    @SerializedName("amount")
    val amount: Double,

    @SerializedName("payment_type")
    val paymentType: String,

    @SerializedName("payment_status")
    val paymentStatus: String,

    @SerializedName("mpesa_receipt_number")
    val mpesaReceiptNumber: String?,

    @SerializedName("response_description")
    val responseDescription: String?,

    @SerializedName("created_at")
    val createdAt: String
)
