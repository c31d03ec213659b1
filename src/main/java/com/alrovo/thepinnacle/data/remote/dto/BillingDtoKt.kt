@file:JvmName("BillingDtoKt")

package com.alrovo.thepinnacle.data.remote.dto

import com.alrovo.thepinnacle.domain.model.Billing
import com.alrovo.thepinnacle.domain.model.BillingStatus
import com.alrovo.thepinnacle.domain.model.BillingSummary
import com.alrovo.thepinnacle.domain.model.BillingType

// ============ Mapper to Domain ============

fun BillingDto.toDomain(): Billing {
    // Copies fields one to one, except billing type and status, which go through fromString. Every
    // other value, including the date strings, passes through unchanged.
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
 * Summary counts and totals arrive as strings. A value that does not parse, such as an empty
 * string or a non-numeric one, becomes 0 or 0.0 instead of throwing. For example, "3" gives 3,
 * "12.5" gives 12.5, and "" gives 0.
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
