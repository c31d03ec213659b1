/*
 * Turns the repository's role-selection and social-registration flows into the one role state the
 * screen observes. Each call collects its repository flow in viewModelScope and maps Loading,
 * Success and Error onto that state. Success carries the role that was passed in, not a value from
 * the result. The screen resets the state after navigating.
 */
package com.alrovo.thepinnacle.presentation.auth.roleselection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.domain.repository.AuthRepository
import com.alrovo.thepinnacle.presentation.onboarding.RoleSelectionUiState
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NewRoleSelectionViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * The state starts Idle, which shows neither a spinner nor an error.
     */
    private val _roleState = MutableStateFlow<RoleSelectionUiState>(RoleSelectionUiState.Idle)
    val roleState: StateFlow<RoleSelectionUiState> = _roleState.asStateFlow()

    fun selectRole(role: String) {
        viewModelScope.launch {
            // If the error has no message, the text falls back to "Failed to select role".
            authRepository.selectRole(role).collect { resource ->
                _roleState.value = when (resource) {
                    is Resource.Loading -> RoleSelectionUiState.Loading
                    is Resource.Success -> RoleSelectionUiState.Success(role)
                    is Resource.Error -> RoleSelectionUiState.Error(resource.message ?: "Failed to select role")
                }
            }
        }
    }

    /**
     * A new provider account: the details collected before and the chosen role create it.
     */
    fun socialRegister(
        idToken: String,
        provider: String,
        countryCode: String,
        phoneNumber: String,
        dateOfBirth: String,
        role: String,
        termsAgreed: Boolean
    ) {
        viewModelScope.launch {
            // This uses the same mapping as selectRole, with "Registration failed" as the fallback
            // error text.
            authRepository.socialRegister(idToken, provider, countryCode, phoneNumber, dateOfBirth, role, termsAgreed)
                .collect { resource ->
                    _roleState.value = when (resource) {
                        is Resource.Loading -> RoleSelectionUiState.Loading
                        is Resource.Success -> RoleSelectionUiState.Success(role)
                        is Resource.Error -> RoleSelectionUiState.Error(resource.message ?: "Registration failed")
                    }
                }
        }
    }

    /**
     * The screen calls this after navigating, so the Success it acted on is not seen again.
     */
    fun resetState() {
        _roleState.value = RoleSelectionUiState.Idle
    }
}
