/*
 * Maps verification strings to VerificationState constants.
 */
package com.alrovo.thepinnacle.domain.model

enum class VerificationState(val value: String) {
    PENDING("pending"),
    APPROVED("approved"),
    REJECTED("rejected");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "APPROVED" or any unrecognised value becomes
         * PENDING.
         */
        fun fromString(value: String): VerificationState =
            entries.find { it.value == value } ?: PENDING
    }
}
