/*
 * Turns the repository's role-selection flow into UI states held in a read-only StateFlow that the
 * screen observes. selectRole collects each emitted Resource and maps it to Loading, Success or
 * Error. resetState puts the state back to Idle so a finished result can be cleared.
 */
package com.alrovo.thepinnacle.presentation.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.domain.repository.UserRepository
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RoleSelectionViewModel @Inject constructor(
    private val userRepository: UserRepository
) : ViewModel() {

    private val _roleState = MutableStateFlow<RoleSelectionUiState>(RoleSelectionUiState.Idle)
    val roleState: StateFlow<RoleSelectionUiState> = _roleState.asStateFlow()

    fun selectRole(role: String) {
        viewModelScope.launch {
            // Success reports the role that was passed in, not data from the resource, and a null
            // error message falls back to a fixed text.
            userRepository.selectRole(role).collect { resource ->
                _roleState.value = when (resource) {
                    is Resource.Loading -> RoleSelectionUiState.Loading
                    is Resource.Success -> RoleSelectionUiState.Success(role)
                    is Resource.Error -> RoleSelectionUiState.Error(resource.message ?: "Failed to select role")
                }
            }
        }
    }

    fun resetState() {
        // If a selection is still being collected, its later emissions overwrite this Idle value.
        _roleState.value = RoleSelectionUiState.Idle
    }
}
