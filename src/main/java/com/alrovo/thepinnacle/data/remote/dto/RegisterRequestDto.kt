/*
 * Request body for account registration, with each field sent under a snake_case JSON key.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * otp and role default to null, so callers may omit them; dateOfBirth and countryCode are plain
 * strings with no format enforced here.
 */
data class RegisterRequestDto(
    @SerializedName("fullname") val fullname: String,
    @SerializedName("email") val email: String,
    @SerializedName("country_code") val countryCode: String,
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("password") val password: String,
    @SerializedName("date_of_birth") val dateOfBirth: String,
    @SerializedName("terms_agreed") val termsAgreed: Boolean,
    @SerializedName("otp") val otp: String? = null,
    @SerializedName("role") val role: String? = null
)
