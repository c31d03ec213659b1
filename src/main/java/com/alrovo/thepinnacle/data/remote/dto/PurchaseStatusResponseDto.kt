/*
 * Wraps a single PropertyPurchaseDto under the JSON key purchase.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PurchaseStatusResponseDto(
    @SerializedName("purchase") val purchase: PropertyPurchaseDto
)
