package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Registration payment request; the phone number receives the M-Pesa prompt.
 */
data class PaymentRequestDto(
    @SerializedName("phone_number") val phoneNumber: String
)
