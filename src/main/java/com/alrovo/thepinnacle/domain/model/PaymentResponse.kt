package com.alrovo.thepinnacle.domain.model

// Payment Response
data class PaymentResponse(
    val paymentId: Int,
    val checkoutRequestId: String,
    val merchantRequestId: String,
    val responseCode: String,
    val responseDescription: String,
    val customerMessage: String,
    val message: String
)
