/*
 * Holds one billing record as it arrives in JSON and maps it, and the billing summary payload,
 * into domain models. Gson matches each snake_case key to a Kotlin property by its SerializedName.
 * The record mapper copies every field across as it is, except billing type and status, which
 * become enum values through their fromString functions. The summary mapper parses text counts and
 * totals into numbers.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.alrovo.thepinnacle.domain.model.Billing
import com.alrovo.thepinnacle.domain.model.BillingStatus
import com.alrovo.thepinnacle.domain.model.BillingSummary
import com.alrovo.thepinnacle.domain.model.BillingType
import com.google.gson.annotations.SerializedName

/**
 * The id, amounts, period start, due date, status and timestamps are non-null, so every payload is
 * expected to carry them. The nullable properties cover payment details and the property, tenant
 * and landlord context that a response may leave out.
 */
data class BillingDto(
    @SerializedName("id") val id: Int,
    @SerializedName("tenant_ownership_id") val tenantOwnershipId: Int,
    @SerializedName("billing_type") val billingType: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("billing_period_start") val billingPeriodStart: String,
    @SerializedName("billing_period_end") val billingPeriodEnd: String?,
    @SerializedName("due_date") val dueDate: String,
    @SerializedName("status") val status: String,
    @SerializedName("paid_date") val paidDate: String?,
    @SerializedName("paid_amount") val paidAmount: Double?,
    @SerializedName("payment_method") val paymentMethod: String?,
    @SerializedName("transaction_id") val transactionId: String?,
    @SerializedName("notes") val notes: String?,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("property_id") val propertyId: Int?,
    @SerializedName("unit_category_id") val unitCategoryId: Int?,
    @SerializedName("landlord_id") val landlordId: Int?,
    @SerializedName("unit_number") val unitNumber: String?,
    @SerializedName("property_name") val propertyName: String?,
    @SerializedName("location") val location: String?,
    @SerializedName("tenant_name") val tenantName: String?,
    @SerializedName("tenant_email") val tenantEmail: String?,
    @SerializedName("tenant_phone") val tenantPhone: String?,
    @SerializedName("landlord_name") val landlordName: String?,
    @SerializedName("landlord_email") val landlordEmail: String?,
    @SerializedName("landlord_phone") val landlordPhone: String?
)

// ============ Mapper to Domain ============

fun BillingDto.toDomain(): Billing {
    // Dates and timestamps are passed on unparsed, as the server's strings. Only billing type and
    // status change form.
    return Billing(
        id = id,
        tenantOwnershipId = tenantOwnershipId,
        billingType = BillingType.fromString(billingType),
        amount = amount,
        billingPeriodStart = billingPeriodStart,
        billingPeriodEnd = billingPeriodEnd,
        dueDate = dueDate,
        status = BillingStatus.fromString(status),
        paidDate = paidDate,
        paidAmount = paidAmount,
        paymentMethod = paymentMethod,
        transactionId = transactionId,
        notes = notes,
        createdAt = createdAt,
        updatedAt = updatedAt,
        propertyId = propertyId,
        unitCategoryId = unitCategoryId,
        landlordId = landlordId,
        unitNumber = unitNumber,
        propertyName = propertyName,
        location = location,
        tenantName = tenantName,
        tenantEmail = tenantEmail,
        tenantPhone = tenantPhone,
        landlordName = landlordName,
        landlordEmail = landlordEmail,
        landlordPhone = landlordPhone
    )
}

/**
 * Each count and total is parsed from text, and any value that is not a valid number becomes zero
 * instead of failing the mapping. For example, a pending count of "4" gives 4, while "4.0" or
 * "abc" gives 0 because toIntOrNull rejects decimals. A total of "2500.75" gives 2500.75.
 */
fun BillingSummaryDto.toDomain(): BillingSummary {
    return BillingSummary(
        pendingCount = pendingCount.toIntOrNull() ?: 0,
        paidCount = paidCount.toIntOrNull() ?: 0,
        overdueCount = overdueCount.toIntOrNull() ?: 0,
        totalPending = totalPending.toDoubleOrNull() ?: 0.0,
        totalPaid = totalPaid.toDoubleOrNull() ?: 0.0,
        totalOverdue = totalOverdue.toDoubleOrNull() ?: 0.0
    )
}
