/*
 * Lists the five states a charge can be in and maps each to a display label and a lowercase API
 * form.
 */
package com.alrovo.thepinnacle.domain.model

enum class BillingStatus {
    PENDING,
    PAID,
    OVERDUE,
    CANCELLED,
    PARTIALLY_PAID;

    fun toDisplayString(): String {
        return when (this) {
            PENDING -> "Pending"
            PAID -> "Paid"
            OVERDUE -> "Overdue"
            CANCELLED -> "Cancelled"
            PARTIALLY_PAID -> "Partially Paid"
        }
    }

    /**
     * fromString accepts exactly these strings, so every status survives a round trip through
     * them.
     */
    fun toApiString(): String {
        return when (this) {
            PENDING -> "pending"
            PAID -> "paid"
            OVERDUE -> "overdue"
            CANCELLED -> "cancelled"
            PARTIALLY_PAID -> "partially_paid"
        }
    }

    companion object {
        /**
         * Matching ignores case, so "PAID" gives PAID, and any unrecognised text falls back to
         * PENDING rather than throwing.
         */
        fun fromString(value: String): BillingStatus {
            return when (value.lowercase()) {
                "pending" -> PENDING
                "paid" -> PAID
                "overdue" -> OVERDUE
                "cancelled" -> CANCELLED
                "partially_paid" -> PARTIALLY_PAID
                else -> PENDING
            }
        }
    }
}
