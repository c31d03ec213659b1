package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The asking price is sent as "sale_price", like UpdateSalePriceRequestDto.
 */
data class MarkForSaleRequestDto(
    @SerializedName("sale_price") val salePrice: Double
)
