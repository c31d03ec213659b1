/*
 * Gson model of one entry in an installment schedule, read from snake_case JSON keys.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Dates stay as raw strings, and dueDate, paidAt and transactionId may each be null.
 */
data class InstallmentDto(
    @SerializedName("installment_number") val installmentNumber: Int,
    @SerializedName("amount")             val amount: Double,
    @SerializedName("due_date")           val dueDate: String?,
    @SerializedName("paid")               val paid: Boolean,
    @SerializedName("paid_at")            val paidAt: String?,
    @SerializedName("transaction_id")     val transactionId: String?
)
