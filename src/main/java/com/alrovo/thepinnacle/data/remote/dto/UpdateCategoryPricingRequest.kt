/*
 * Gson request body carrying new rent and deposit amounts under snake_case keys.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateCategoryPricingRequest(
    @SerializedName("rent_amount") val rentAmount: Double,
    @SerializedName("deposit_amount") val depositAmount: Double
)
