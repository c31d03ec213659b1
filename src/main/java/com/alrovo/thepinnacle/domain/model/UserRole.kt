/*
 * Maps role strings to UserRole constants through each constant's value.
 */
package com.alrovo.thepinnacle.domain.model

enum class UserRole(val value: String) {
    PENDING("pending"),
    TENANT("tenant"),
    LANDLORD("landlord"),
    ADMIN("admin");

    companion object {
        /**
         * Matching is exact and case-sensitive, so an unknown string such as "Admin" falls back to
         * PENDING.
         */
        fun fromString(value: String): UserRole =
            UserRole.entries.find { it.value == value } ?: PENDING
    }
}
