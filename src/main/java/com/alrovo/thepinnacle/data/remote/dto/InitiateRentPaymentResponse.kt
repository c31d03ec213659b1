/*
 * Gson model of the server's reply when a rent payment is started, with each field bound to its
 * snake_case JSON key.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Only success and message are non-nullable; the payment id and the request identifiers are
 * nullable, so they may be absent from a reply.
 */
data class InitiateRentPaymentResponse(
    @SerializedName("success")              val success: Boolean,
    @SerializedName("message")              val message: String,
    @SerializedName("payment_id")           val paymentId: Int?,
    @SerializedName("checkout_request_id")  val checkoutRequestId: String?,
    @SerializedName("merchant_request_id")  val merchantRequestId: String?,
    @SerializedName("response_code")        val responseCode: String?,
    @SerializedName("response_description") val responseDescription: String?,
    @SerializedName("customer_message")     val customerMessage: String?
)
