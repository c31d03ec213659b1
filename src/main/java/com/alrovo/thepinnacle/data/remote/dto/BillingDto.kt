package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Wire shape of one billing record as Gson reads it, with snake_case JSON keys mapped by
 * SerializedName. Fields typed as non-null can still end up null when a key is absent, because
 * Gson does not enforce Kotlin nullability. Dates and timestamps stay raw strings here, and the
 * joined property, tenant and landlord fields are optional.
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
