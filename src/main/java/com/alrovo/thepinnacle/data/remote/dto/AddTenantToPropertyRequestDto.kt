package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The tenant is named by id, email or phone; null fields are left out of the JSON. A booking
 * request id links the ownership to the booking it came from.
 */
data class AddTenantToPropertyRequestDto(
    @SerializedName("property_id") val propertyId: Int,
    @SerializedName("unit_category_id") val unitCategoryId: Int,
    @SerializedName("tenant_id") val tenantId: Int?,
    @SerializedName("tenant_email") val tenantEmail: String?,
    @SerializedName("tenant_phone") val tenantPhone: String?,
    @SerializedName("unit_number") val unitNumber: String?,
    @SerializedName("start_date") val startDate: String?,
    @SerializedName("end_date") val endDate: String?,
    @SerializedName("notes") val notes: String?,
    @SerializedName("booking_request_id") val bookingRequestId: Int?
)
