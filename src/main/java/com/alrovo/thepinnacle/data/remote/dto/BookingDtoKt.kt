@file:JvmName("BookingDtoKt")

package com.alrovo.thepinnacle.data.remote.dto

import com.alrovo.thepinnacle.domain.model.Booking
import com.alrovo.thepinnacle.domain.model.BookingStatus

fun BookingDto.toDomain(): Booking {
    // A null unitCategories list stays null rather than becoming empty, so callers can tell "not
    // sent" from "none".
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
