package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * One tenant-property relationship of the v1 API, with the joined property, tenant and landlord
 * details. Status is the raw server string ("pending", "approved", "active", "expired",
 * "rejected").
 */
data class TenantPropertyDto(
    @SerializedName("id")               val id: Int,
    @SerializedName("tenant_id")        val tenantId: Int,
    @SerializedName("property_id")      val propertyId: Int,
    @SerializedName("landlord_id")      val landlordId: Int?,
    @SerializedName("status")           val status: String,
    @SerializedName("monthly_rent")     val monthlyRent: Double?,
    @SerializedName("deposit_amount")   val depositAmount: Double?,
    @SerializedName("unit_number")      val unitNumber: String?,
    @SerializedName("start_date")       val startDate: String?,
    @SerializedName("end_date")         val endDate: String?,
    @SerializedName("notes")            val notes: String?,
    @SerializedName("rejection_reason") val rejectionReason: String?,
    @SerializedName("property_title")   val propertyTitle: String?,
    @SerializedName("location")         val location: String?,
    @SerializedName("tenant_name")      val tenantName: String?,
    @SerializedName("tenant_email")     val tenantEmail: String?,
    @SerializedName("tenant_phone")     val tenantPhone: String?,
    @SerializedName("landlord_name")    val landlordName: String?,
    @SerializedName("landlord_phone")   val landlordPhone: String?,
    @SerializedName("created_at")       val createdAt: String,
    @SerializedName("updated_at")       val updatedAt: String?
)
