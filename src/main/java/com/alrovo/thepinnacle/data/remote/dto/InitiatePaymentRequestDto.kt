package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Billing payment request; the billing is named by the path id, the body carries the phone.
 */
data class InitiatePaymentRequestDto(
    @SerializedName("phone_number") val phoneNumber: String
)
