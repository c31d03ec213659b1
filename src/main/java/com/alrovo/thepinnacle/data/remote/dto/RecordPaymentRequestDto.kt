/*
 * Request body for recording a payment: a method, the amount paid as a Double, and an optional
 * transaction id.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class RecordPaymentRequestDto(
    @SerializedName("payment_method") val paymentMethod: String,
    @SerializedName("transaction_id")  val transactionId:  String?,
    @SerializedName("paid_amount")     val paidAmount:     Double
)
