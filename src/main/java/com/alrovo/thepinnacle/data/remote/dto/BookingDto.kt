package com.alrovo.thepinnacle.data.remote.dto

import com.alrovo.thepinnacle.domain.model.Booking
import com.alrovo.thepinnacle.domain.model.BookingStatus
import com.google.gson.annotations.SerializedName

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

/**
 * A null unitCategories list stays null rather than becoming empty, and how an unknown status
 * string is handled is left to BookingStatus.fromString.
 */
fun BookingDto.toDomain(): Booking {
    return Booking(
        id = id,
        propertyId = propertyId,
        unitCategoryId = unitCategoryId,
        tenantId = tenantId,
        message = message,
        status = BookingStatus.fromString(status),
        responseMessage = responseMessage,
        createdAt = createdAt,
        updatedAt = updatedAt,
        propertyName = propertyName,
        location = location,
        landlordId = landlordId,
        landlordName = landlordName,
        landlordEmail = landlordEmail,
        landlordPhone = landlordPhone,
        tenantName = tenantName,
        tenantEmail = tenantEmail,
        tenantPhone = tenantPhone,
        unitCategories = unitCategories?.map { it.toDomain() }
    )
}
