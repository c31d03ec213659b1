/*
 * Request body for cancelling a purchase; the reason is optional and defaults to null.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CancelPurchaseRequestDto(
    @SerializedName("reason") val reason: String? = null
)
