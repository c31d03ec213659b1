package com.alrovo.thepinnacle.domain.model

/**
 * Payment initiation response with M-Pesa request IDs
 */
data class PaymentInitiationResponse(
    val checkoutRequestId: String,
    val merchantRequestId: String,
    val responseCode: String,
    val responseDescription: String,
    val customerMessage: String
)
