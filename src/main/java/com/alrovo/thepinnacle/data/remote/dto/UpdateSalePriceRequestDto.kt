/*
 * Gson request body carrying a single new sale price under sale_price.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateSalePriceRequestDto(
    @SerializedName("sale_price") val salePrice: Double
)
