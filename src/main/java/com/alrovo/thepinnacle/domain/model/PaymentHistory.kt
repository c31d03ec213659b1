package com.alrovo.thepinnacle.domain.model

/**
 * Payment history
 */
data class PaymentHistory(
    val count: Int,
    val payments: List<Payment>
)
