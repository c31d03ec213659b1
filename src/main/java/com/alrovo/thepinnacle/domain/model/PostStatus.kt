/*
 * Lists the three post states, each paired with a capitalized display label.
 */
package com.alrovo.thepinnacle.domain.model

enum class PostStatus(val displayName: String) {
    PENDING("Pending"),
    APPROVED("Approved"),
    REJECTED("Rejected")
}
