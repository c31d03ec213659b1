package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * DTO for a tenant's rent payment.
 */
data class RentPaymentDto(
    @SerializedName("id") val id: Int,
    @SerializedName("tenant_id") val tenantId: Int,
    @SerializedName("property_id") val propertyId: Int,
    @SerializedName("property_title") val propertyTitle: String,
    @SerializedName("base_rent") val baseRent: Double,
    @SerializedName("payment_option") val paymentOption: String,
    @SerializedName("flexibility_fee") val flexibilityFee: Double,
    @SerializedName("total_amount") val totalAmount: Double,
    @SerializedName("installment_amount") val installmentAmount: Double,
    @SerializedName("installment_count") val installmentCount: Int,
    @SerializedName("installment_number") val installmentNumber: Int,
    @SerializedName("landlord_amount") val landlordAmount: Double,
    @SerializedName("platform_commission") val platformCommission: Double,
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("transaction_id") val transactionId: String?,
    @SerializedName("payment_status") val paymentStatus: String,
    @SerializedName("checkout_request_id") val checkoutRequestId: String?,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("paid_at") val paidAt: String?
)
