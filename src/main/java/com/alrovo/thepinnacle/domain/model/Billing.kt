/*
 * Immutable record of one charge tied to a tenant ownership, with its type and status as enums,
 * all dates kept as plain strings, and payment details that may be absent.
 */
package com.alrovo.thepinnacle.domain.model

/**
 * Property, tenant and landlord fields are all nullable, so readers must handle a charge with none
 * of that information attached.
 */
data class Billing(
    val id: Int,
    val tenantOwnershipId: Int,
    val billingType: BillingType,
    val amount: Double,
    val billingPeriodStart: String,
    val billingPeriodEnd: String?,
    val dueDate: String,
    val status: BillingStatus,
    val paidDate: String?,
    val paidAmount: Double?,
    val paymentMethod: String?,
    val transactionId: String?,
    val notes: String?,
    val createdAt: String,
    val updatedAt: String,
    // Property information
    val propertyId: Int?,
    val unitCategoryId: Int?,
    val landlordId: Int?,
    val unitNumber: String?,
    val propertyName: String?,
    val location: String?,
    // Tenant information
    val tenantName: String?,
    val tenantEmail: String?,
    val tenantPhone: String?,
    // Landlord information
    val landlordName: String?,
    val landlordEmail: String?,
    val landlordPhone: String?
)
