package com.alrovo.thepinnacle.data.remote.dto

import com.alrovo.thepinnacle.domain.model.TenantOwnership
import com.alrovo.thepinnacle.domain.model.TenantOwnershipStatus
import com.google.gson.annotations.SerializedName

/**
 * Data Transfer Objects for Tenant Ownerships API
 */

// Model DTO
data class TenantOwnershipDto(
    @SerializedName("id") val id: Int,
    @SerializedName("property_id") val propertyId: Int,
    @SerializedName("unit_category_id") val unitCategoryId: Int,
    @SerializedName("tenant_id") val tenantId: Int,
    @SerializedName("landlord_id") val landlordId: Int,
    @SerializedName("unit_number") val unitNumber: String?,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("end_date") val endDate: String?,
    @SerializedName("status") val status: String,
    @SerializedName("notes") val notes: String?,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("property_name") val propertyName: String?,
    @SerializedName("location") val location: String?,
    @SerializedName("tenant_name") val tenantName: String?,
    @SerializedName("tenant_email") val tenantEmail: String?,
    @SerializedName("tenant_phone") val tenantPhone: String?,
    @SerializedName("landlord_name") val landlordName: String?,
    @SerializedName("landlord_email") val landlordEmail: String?,
    @SerializedName("landlord_phone") val landlordPhone: String?,
    @SerializedName("unit_category") val unitCategory: UnitCategoryDto?,
    @SerializedName("rent_amount") val rentAmount: Double?,
    @SerializedName("deposit_amount") val depositAmount: Double?
)

/**
 * Maps the API DTO to the domain model
 */
fun TenantOwnershipDto.toDomain() = TenantOwnership(
    id = id,
    propertyId = propertyId,
    unitCategoryId = unitCategoryId,
    tenantId = tenantId,
    landlordId = landlordId,
    unitNumber = unitNumber,
    startDate = startDate,
    endDate = endDate,
    status = TenantOwnershipStatus.fromString(status),
    notes = notes,
    createdAt = createdAt,
    updatedAt = updatedAt,
    propertyName = propertyName,
    location = location,
    tenantName = tenantName,
    tenantEmail = tenantEmail,
    tenantPhone = tenantPhone,
    landlordName = landlordName,
    landlordEmail = landlordEmail,
    landlordPhone = landlordPhone,
    unitCategory = unitCategory?.toDomain(),
    rentAmount = rentAmount,
    depositAmount = depositAmount
)
