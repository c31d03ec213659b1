/*
 * Bundles the fields of one paybill payment request; the due date is kept as plain text.
 */
package com.alrovo.thepinnacle.domain.model

data class PaybillDetails(
    val paybillNumber: String,
    val accountNumber: String,
    val amount: Double,
    val billingType: String,
    val propertyName: String,
    val dueDate: String,
    val instructions: List<String>
)
