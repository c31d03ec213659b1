package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.alrovo.thepinnacle.domain.model.PurchaseInitiation

data class InitiatePurchaseResponseDto(
    @SerializedName("purchase_id") val purchaseId: Int,
    @SerializedName("property") val property: PropertyInfoDto,
    @SerializedName("amount") val amount: Double,
    @SerializedName("checkout_request_id") val checkoutRequestId: String,
    @SerializedName("merchant_request_id") val merchantRequestId: String,
    @SerializedName("response_code") val responseCode: String,
    @SerializedName("customer_message") val customerMessage: String,
    @SerializedName("message") val message: String,
) {
    /**
     * Named arguments keep each value tied to its PurchaseInitiation parameter, so reordering
     * either class's parameters cannot silently swap the several String fields.
     */
    fun toDomain() = PurchaseInitiation(
        purchaseId = purchaseId,
        property = property.toDomain(),
        amount = amount,
        checkoutRequestId = checkoutRequestId,
        merchantRequestId = merchantRequestId,
        responseCode = responseCode,
        customerMessage = customerMessage,
        message = message,
    )
}
