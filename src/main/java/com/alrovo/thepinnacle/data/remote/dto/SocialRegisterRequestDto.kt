package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Null contact details are left out of the JSON under Gson's default settings.
 */
data class SocialRegisterRequestDto(
    @SerializedName("id_token") val idToken: String,
    @SerializedName("provider") val provider: String,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("date_of_birth") val dateOfBirth: String?,
    @SerializedName("role") val role: String,
    @SerializedName("terms_agreed") val termsAgreed: Boolean
)
