/*
 * Holds the state that ProfileScreen collects. The user is read from the repository's cache, while
 * refreshProfile asks the server, and its result reaches user only through that cache. Refresh
 * progress, refresh errors and logout progress live in private mutable flows that are exposed
 * read-only.
 */
package com.alrovo.thepinnacle.presentation.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.domain.model.User
import com.alrovo.thepinnacle.domain.repository.AuthRepository
import com.alrovo.thepinnacle.domain.repository.UserRepository
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The profile tab: the cached user, a refresh from the server, and logout.
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * Eager sharing starts collecting the cache when the view model is built. Until the first
     * value arrives, user is null.
     */
    val user: StateFlow<User?> = userRepository.getCachedUser()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _logoutState = MutableStateFlow<LogoutState>(LogoutState.Idle)
    val logoutState: StateFlow<LogoutState> = _logoutState.asStateFlow()

    /**
     * Each new instance starts one profile fetch as soon as it is built.
     */
    init {
        refreshProfile()
    }

    /**
     * The repository stores the fetched profile in the cache, which updates user.
     */
    fun refreshProfile() {
        viewModelScope.launch {
            authRepository.getProfile().collect { result ->
                when (result) {
                    is Resource.Loading -> _isRefreshing.value = true
                    is Resource.Success -> {
                        _isRefreshing.value = false
                        _error.value = null
                    }
                    is Resource.Error -> {
                        _isRefreshing.value = false
                        // A null message falls back to a fixed text, so a failure always leaves a
                        // visible error.
                        _error.value = result.message ?: "Failed to load profile"
                    }
                }
            }
        }
    }

    fun clearError() {
        _error.value = null
    }

    fun logout() {
        viewModelScope.launch {
            // Loading is set before the repository call and Success after it returns.
            // ProfileScreen navigates only on Success.
            _logoutState.value = LogoutState.Loading
            authRepository.logout()
            _logoutState.value = LogoutState.Success
        }
    }

    fun resetLogoutState() {
        _logoutState.value = LogoutState.Idle
    }
}
