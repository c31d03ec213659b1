/*
 * Ownership statuses, each paired with its lowercase text form.
 */
package com.alrovo.thepinnacle.domain.model

enum class TenantOwnershipStatus(val value: String) {
    PENDING("pending"),
    APPROVED("approved"),
    ACTIVE("active"),
    EXPIRED("expired"),
    REJECTED("rejected");

    companion object {
        /**
         * The match is exact and case-sensitive, so unknown text such as "Active" becomes PENDING.
         */
        fun fromString(value: String): TenantOwnershipStatus =
            entries.find { it.value == value } ?: PENDING
    }
}
