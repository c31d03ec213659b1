/*
 * Carries a payment initiation reply: Gson copies five snake_case JSON keys, such as
 * checkout_request_id, into camelCase String properties without conversion or defaults.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class InitiatePaymentResponseDto(
    @SerializedName("checkout_request_id") val checkoutRequestId: String,
    @SerializedName("merchant_request_id") val merchantRequestId: String,
    @SerializedName("response_code") val responseCode: String,
    @SerializedName("response_description") val responseDescription: String,
    @SerializedName("customer_message") val customerMessage: String,
)
