/*
 * Pairs each purchase status with its stored string value and a display label.
 */
package com.alrovo.thepinnacle.domain.model

enum class PurchaseStatus(val value: String, val displayName: String) {
    PENDING("pending", "Pending"),
    PROCESSING("processing", "Processing"),
    COMPLETED("completed", "Completed"),
    FAILED("failed", "Failed"),
    CANCELLED("cancelled", "Cancelled");

    companion object {
        /**
         * The match is exact and case-sensitive, so input such as "Failed" falls back to PENDING.
         */
        fun fromString(value: String): PurchaseStatus {
            return entries.find { it.value == value } ?: PENDING
        }
    }
}
