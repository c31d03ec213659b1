package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * My Sales Response DTO
 */
data class MySalesResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("sales")
    val sales: List<PropertyPurchaseDto>
)
