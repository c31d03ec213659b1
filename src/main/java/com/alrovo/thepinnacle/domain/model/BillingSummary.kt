/*
 * Counts and amount totals for pending, paid and overdue charges.
 */
package com.alrovo.thepinnacle.domain.model

data class BillingSummary(
    val pendingCount: Int,
    val paidCount: Int,
    val overdueCount: Int,
    val totalPending: Double,
    val totalPaid: Double,
    val totalOverdue: Double
)
