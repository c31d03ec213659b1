/*
 * Gson writes these two values as the property_id and phone_number JSON keys.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class InitiatePurchaseRequestDto(
    @SerializedName("property_id") val propertyId: Int,
    @SerializedName("phone_number") val phoneNumber: String,
)
