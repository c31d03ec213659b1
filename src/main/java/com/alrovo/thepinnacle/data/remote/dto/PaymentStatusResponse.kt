/*
 * Maps a payment status reply through Gson into a success flag, a result code and description, and
 * a payment status string.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * transactionId and payment may be null.
 */
data class PaymentStatusResponse(
    @SerializedName("success")
    val success: Boolean,

    @SerializedName("result_code")
    val resultCode: String,

    @SerializedName("result_desc")
    val resultDesc: String,

    @SerializedName("transaction_id")
    val transactionId: String?,

    @SerializedName("payment_status")
    val paymentStatus: String,

    @SerializedName("payment")
    val payment: RentPaymentDto?
)
