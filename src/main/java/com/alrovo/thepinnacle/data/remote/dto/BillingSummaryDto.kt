/*
 * Carries billing summary counts and totals mapped from JSON keys by Gson; every field is a
 * String, so callers must parse them before doing arithmetic.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BillingSummaryDto(
    @SerializedName("pending_count") val pendingCount: String,
    @SerializedName("paid_count") val paidCount: String,
    @SerializedName("overdue_count") val overdueCount: String,
    @SerializedName("total_pending") val totalPending: String,
    @SerializedName("total_paid") val totalPaid: String,
    @SerializedName("total_overdue") val totalOverdue: String
)
