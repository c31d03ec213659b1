package com.alrovo.thepinnacle.domain.model

// Payment Status Response
data class PaymentStatus(
    val paymentId: Int,
    val amount: Double,
    val paymentType: String,
    val status: PaymentState,
    val mpesaReceiptNumber: String?,
    val responseDescription: String?,
    val createdAt: String,
    val updatedAt: String
)
