package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * My Purchases Response DTO
 */
data class MyPurchasesResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("purchases")
    val purchases: List<PropertyPurchaseDto>
)
