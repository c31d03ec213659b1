/*
 * Models the three states the verification-pending screen can show: still loading, failed with a
 * message, or loaded with a verification status.
 */
package com.alrovo.thepinnacle.presentation.landlord.verification_pending

import com.alrovo.thepinnacle.domain.model.VerificationStatus

sealed class VerificationPendingUiState {

    data object Loading : VerificationPendingUiState()

    data class Error(
        val message: String
    ) : VerificationPendingUiState()

    data class Success(
        val verificationStatus: VerificationStatus
    ) : VerificationPendingUiState()
}
