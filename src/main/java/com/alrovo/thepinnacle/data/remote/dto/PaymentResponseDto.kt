package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

// Payment Response DTOs
data class PaymentResponseDto(
    @SerializedName("payment_id")
    val paymentId: Int,

    @SerializedName("checkout_request_id")
    val checkoutRequestId: String,

    @SerializedName("merchant_request_id")
    val merchantRequestId: String,

    @SerializedName("response_code")
    val responseCode: String,

    @SerializedName("response_description")
    val responseDescription: String,

    @SerializedName("customer_message")
    val customerMessage: String,

    @SerializedName("message")
    val message: String
)
