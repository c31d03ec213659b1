/*
 * Maps a payment status JSON object through Gson with the same fields as PaymentDto, except that
 * the id comes from payment_id and updated_at is added.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Both timestamps stay raw strings.
 */
data class PaymentStatusDto(
    @SerializedName("payment_id")
    val paymentId: Int,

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
    val createdAt: String,

    @SerializedName("updated_at")
    val updatedAt: String
)
