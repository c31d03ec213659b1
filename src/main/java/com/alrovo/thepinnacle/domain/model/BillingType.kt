/*
 * Two kinds of charge, each with display and API spellings.
 */
package com.alrovo.thepinnacle.domain.model

enum class BillingType {
    RENT,
    DEPOSIT;

    fun toDisplayString(): String {
        return when (this) {
            RENT -> "Rent"
            DEPOSIT -> "Deposit"
        }
    }

    fun toApiString(): String {
        return when (this) {
            RENT -> "rent"
            DEPOSIT -> "deposit"
        }
    }

    companion object {
        /**
         * Matching ignores case, so "Deposit" gives DEPOSIT, but any unrecognised text is read as
         * RENT.
         */
        fun fromString(value: String): BillingType {
            return when (value.lowercase()) {
                "rent" -> RENT
                "deposit" -> DEPOSIT
                else -> RENT
            }
        }
    }
}
