package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Partial update of a tenant's property info; every field is optional.
 */
data class UpdateTenantPropertyDto(
    @SerializedName("monthly_rent")    val monthlyRent: Double? = null,
    @SerializedName("deposit_amount")  val depositAmount: Double? = null,
    @SerializedName("unit_number")     val unitNumber: String? = null,
    @SerializedName("start_date")      val startDate: String? = null,
    @SerializedName("end_date")        val endDate: String? = null,
    @SerializedName("notes")           val notes: String? = null
)
