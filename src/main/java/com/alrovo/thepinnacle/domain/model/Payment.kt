package com.alrovo.thepinnacle.domain.model

/**
 * Payment record
 */
data class Payment(
    val id: Int,
    val amount: Double,
    val paymentType: String,
    val status: PaymentState,
    val mpesaReceiptNumber: String?,
    val responseDescription: String?,
    val createdAt: String
)
