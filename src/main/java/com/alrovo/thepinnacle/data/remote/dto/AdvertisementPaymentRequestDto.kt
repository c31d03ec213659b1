package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Advertisement payment request: the amount, the paying phone number, the ad type and how many
 * days the ad runs.
 */
data class AdvertisementPaymentRequestDto(
    @SerializedName("amount") val amount: Double,
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("ad_type") val adType: String,
    @SerializedName("duration_days") val durationDays: Int
)
