package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * A landlord adds a tenant, named by email, to a property with the tenancy terms.
 */
data class AddTenantDirectlyDto(
    @SerializedName("property_id")     val propertyId: Int,
    @SerializedName("tenant_email")    val tenantEmail: String,
    @SerializedName("monthly_rent")    val monthlyRent: Double,
    @SerializedName("deposit_amount")  val depositAmount: Double? = null,
    @SerializedName("unit_number")     val unitNumber: String? = null,
    @SerializedName("start_date")      val startDate: String,
    @SerializedName("end_date")        val endDate: String? = null,
    @SerializedName("notes")           val notes: String? = null
)
