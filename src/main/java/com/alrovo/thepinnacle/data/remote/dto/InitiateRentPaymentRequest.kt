/*
 * Gson request body for starting a rent payment on one property; each @SerializedName maps a
 * camelCase property to the snake_case JSON key the server reads.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * installmentNumber defaults to 1, so a caller that omits it sends the first installment.
 */
data class InitiateRentPaymentRequest(
    @SerializedName("property_id")        val propertyId: Int,
    @SerializedName("payment_option")     val paymentOption: String,
    @SerializedName("phone_number")       val phoneNumber: String,
    @SerializedName("amount")             val amount: Double,
    @SerializedName("base_rent")          val baseRent: Double,
    @SerializedName("flexibility_fee")    val flexibilityFee: Double,
    @SerializedName("total_amount")       val totalAmount: Double,
    @SerializedName("installment_count")  val installmentCount: Int,
    @SerializedName("installment_number") val installmentNumber: Int = 1
)
