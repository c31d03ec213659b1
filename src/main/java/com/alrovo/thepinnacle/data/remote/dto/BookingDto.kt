package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Non-null types here are not enforced by Gson, which can leave them null if the JSON lacks the
 * key. Nullable fields are joined details that may be absent, and createdAt/updatedAt stay raw
 * strings.
 */
data class BookingDto(
    @SerializedName("id") val id: Int,
    @SerializedName("property_id") val propertyId: Int,
    @SerializedName("unit_category_id") val unitCategoryId: Int,
    @SerializedName("tenant_id") val tenantId: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("status") val status: String,
    @SerializedName("response_message") val responseMessage: String?,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("property_name") val propertyName: String?,
    @SerializedName("location") val location: String?,
    @SerializedName("landlord_id") val landlordId: Int?,
    @SerializedName("landlord_name") val landlordName: String?,
    @SerializedName("landlord_email") val landlordEmail: String?,
    @SerializedName("landlord_phone") val landlordPhone: String?,
    @SerializedName("tenant_name") val tenantName: String?,
    @SerializedName("tenant_email") val tenantEmail: String?,
    @SerializedName("tenant_phone") val tenantPhone: String?,
    @SerializedName("unit_categories") val unitCategories: List<UnitCategoryDto>?
)
