package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Terms the landlord sets when approving a request; every field is optional.
 */
data class ApproveTenantRequestDto(
    @SerializedName("monthly_rent")    val monthlyRent: Double? = null,
    @SerializedName("deposit_amount")  val depositAmount: Double? = null,
    @SerializedName("unit_number")     val unitNumber: String? = null,
    @SerializedName("start_date")      val startDate: String? = null,
    @SerializedName("end_date")        val endDate: String? = null,
    @SerializedName("notes")           val notes: String? = null
)
