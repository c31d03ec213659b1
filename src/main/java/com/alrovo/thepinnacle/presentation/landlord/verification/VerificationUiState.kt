/*
 * Four states of the verification screen; Error and Success each carry a message to display.
 */
package com.alrovo.thepinnacle.presentation.landlord.verification

sealed class VerificationUiState {
    data object Idle : VerificationUiState()
    data object Loading : VerificationUiState()
    data class Error(val message: String) : VerificationUiState()
    data class Success(val message: String) : VerificationUiState()
}
