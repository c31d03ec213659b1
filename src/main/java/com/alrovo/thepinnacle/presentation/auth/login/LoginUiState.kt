/*
 * Lists the login states: Success and VerificationRequired both carry the AuthResult, while Error
 * carries only a message.
 */
package com.alrovo.thepinnacle.presentation.auth.login

import com.alrovo.thepinnacle.domain.model.AuthResult

sealed class LoginUiState {
    data object Idle : LoginUiState()
    data object Loading : LoginUiState()
    data class Success(val authResult: AuthResult) : LoginUiState()
    data class Error(val message: String) : LoginUiState()
    data class VerificationRequired(val authResult: AuthResult) : LoginUiState()
}
