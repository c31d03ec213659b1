package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Landlord verification status; status is the raw "pending", "approved" or "rejected".
 */
data class VerificationStatusDto(
    @SerializedName("status") val status: String,
    @SerializedName("verified_badge") val verifiedBadge: Boolean,
    @SerializedName("rejection_reason") val rejectionReason: String?,
    @SerializedName("submitted_at") val submittedAt: String,
    @SerializedName("reviewed_at") val reviewedAt: String?
)
