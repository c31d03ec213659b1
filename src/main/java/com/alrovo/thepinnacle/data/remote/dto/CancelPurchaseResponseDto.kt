/*
 * Server reply to a purchase cancellation, giving the purchase id and its resulting status string.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CancelPurchaseResponseDto(
    @SerializedName("purchase_id") val purchaseId: Int,
    @SerializedName("purchase_status") val purchaseStatus: String
)
