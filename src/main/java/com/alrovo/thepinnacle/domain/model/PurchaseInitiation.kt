/*
 * Bundles a started purchase's id, property and amount with its request ids, response code and
 * messages.
 */
package com.alrovo.thepinnacle.domain.model

data class PurchaseInitiation(
    val purchaseId: Int,
    val property: PropertyInfo,
    val amount: Double,
    val checkoutRequestId: String,
    val merchantRequestId: String,
    val responseCode: String,
    val customerMessage: String,
    val message: String
)
