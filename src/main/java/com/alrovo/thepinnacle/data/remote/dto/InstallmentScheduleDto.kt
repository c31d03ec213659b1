/*
 * Gson model of a property's installment schedule: counts of total, paid and remaining
 * installments, the next due date and the per-installment amount, plus the individual entries as
 * InstallmentDto.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * nextPaymentDue is the only nullable field here.
 */
data class InstallmentScheduleDto(
    @SerializedName("property_id")           val propertyId: Int,
    @SerializedName("property_title")        val propertyTitle: String,
    @SerializedName("total_installments")    val totalInstallments: Int,
    @SerializedName("installments_paid")     val installmentsPaid: Int,
    @SerializedName("installments_remaining")val installmentsRemaining: Int,
    @SerializedName("next_payment_due")      val nextPaymentDue: String?,
    @SerializedName("installment_amount")    val installmentAmount: Double,
    @SerializedName("installments")          val installments: List<InstallmentDto>
)
