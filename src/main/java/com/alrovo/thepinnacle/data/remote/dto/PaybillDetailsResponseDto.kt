package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Paybill Details Response DTO
 */
data class PaybillDetailsResponseDto(
    @SerializedName("paybill_number")
    val paybillNumber: String,
    @SerializedName("account_number")
    val accountNumber: String,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("billing_type")
    val billingType: String,
    @SerializedName("property_name")
    val propertyName: String,
    @SerializedName("due_date")
    val dueDate: String,
    @SerializedName("instructions")
    val instructions: List<String>
)
