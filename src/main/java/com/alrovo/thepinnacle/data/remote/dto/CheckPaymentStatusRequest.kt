/*
 * Request body naming the checkout_request_id whose payment status should be checked.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CheckPaymentStatusRequest(
    @SerializedName("checkout_request_id") val checkoutRequestId: String
)
