/*
 * Gson request body with a full name and a phone number kept apart from its country code.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateProfileRequestDto(
    @SerializedName("fullname")     val fullname: String,
    @SerializedName("country_code") val countryCode: String,
    @SerializedName("phone_number") val phoneNumber: String
)
