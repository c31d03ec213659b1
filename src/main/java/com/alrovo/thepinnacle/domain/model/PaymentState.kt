/*
 * Enumerates payment states, each paired with the lowercase string used to look it up.
 */
package com.alrovo.thepinnacle.domain.model

enum class PaymentState(val value: String) {
    PENDING("pending"),
    COMPLETED("completed"),
    FAILED("failed"),
    CANCELLED("cancelled");
    
    companion object {
        fun fromString(value: String): PaymentState {
            // The match is exact and case-sensitive, so "Completed" or an unknown value yields
            // PENDING instead of throwing.
            return entries.find { it.value == value } ?: PENDING
        }
    }
}
