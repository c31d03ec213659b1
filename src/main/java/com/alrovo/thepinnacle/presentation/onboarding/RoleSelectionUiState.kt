/*
 * Models the four states of role selection: Success carries the chosen role and Error carries a
 * message to show.
 */
package com.alrovo.thepinnacle.presentation.onboarding

sealed class RoleSelectionUiState {
    data object Idle : RoleSelectionUiState()
    data object Loading : RoleSelectionUiState()
    data class Success(val role: String) : RoleSelectionUiState()
    data class Error(val message: String) : RoleSelectionUiState()
}
