/*
 * Holds a verification result, where rejectionReason and reviewedAt may be null but submittedAt
 * may not.
 */
package com.alrovo.thepinnacle.domain.model

data class VerificationStatus(
    val status: VerificationState,
    val verifiedBadge: Boolean,
    val rejectionReason: String?,
    val submittedAt: String,
    val reviewedAt: String?
)
