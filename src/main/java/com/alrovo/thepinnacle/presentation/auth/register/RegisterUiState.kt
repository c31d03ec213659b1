/*
 * Closed set of registration screen states: idle, loading, success or pending verification
 * carrying an AuthResult, or an error message.
 */
package com.alrovo.thepinnacle.presentation.auth.register

import com.alrovo.thepinnacle.domain.model.AuthResult

sealed class RegisterUiState {
    data object Idle : RegisterUiState()
    data object Loading : RegisterUiState()
    data class Success(val authResult: AuthResult) : RegisterUiState()
    data class VerificationRequired(val authResult: AuthResult) : RegisterUiState()
    data class Error(val message: String) : RegisterUiState()
}
