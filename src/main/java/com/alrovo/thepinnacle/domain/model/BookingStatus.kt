/*
 * Lists the four booking states and converts each to and from text.
 */
package com.alrovo.thepinnacle.domain.model

enum class BookingStatus {
    PENDING,
    ACCEPTED,
    REJECTED,
    CANCELLED;

    fun toDisplayString(): String {
        return when (this) {
            PENDING -> "Pending"
            ACCEPTED -> "Accepted"
            REJECTED -> "Rejected"
            CANCELLED -> "Cancelled"
        }
    }

    companion object {
        fun fromString(value: String): BookingStatus {
            // Matching ignores case, so "Accepted" gives ACCEPTED; any unrecognized value falls
            // back to PENDING instead of throwing.
            return when (value.lowercase()) {
                "pending" -> PENDING
                "accepted" -> ACCEPTED
                "rejected" -> REJECTED
                "cancelled" -> CANCELLED
                else -> PENDING
            }
        }
    }
}
