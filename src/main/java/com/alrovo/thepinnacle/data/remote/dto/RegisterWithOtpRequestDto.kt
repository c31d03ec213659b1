package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Register request carrying the email OTP; same keys as RegisterRequestDto, with the otp required.
 */
data class RegisterWithOtpRequestDto(
    @SerializedName("fullname") val fullname: String,
    @SerializedName("email") val email: String,
    @SerializedName("country_code") val countryCode: String,
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("password") val password: String,
    @SerializedName("date_of_birth") val dateOfBirth: String,
    @SerializedName("terms_agreed") val termsAgreed: Boolean,
    @SerializedName("otp") val otp: String
)
