/*
 * Loads the saved login flag, role and user id from PreferencesManager when the view model is
 * created and exposes them as read-only StateFlows. isLoading stays true until that first load
 * finishes. refreshSession runs the same load again, while clearSession resets only the in-memory
 * values.
 */
package com.alrovo.thepinnacle.presentation.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.data.local.PreferencesManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class UserSessionViewModel @Inject constructor(
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    private val _userRole = MutableStateFlow<String?>(null)
    val userRole: StateFlow<String?> = _userRole.asStateFlow()

    private val _isLoggedIn = MutableStateFlow(false)
    val isLoggedIn: StateFlow<Boolean> = _isLoggedIn.asStateFlow()

    private val _userId = MutableStateFlow<Int?>(null)
    val userId: StateFlow<Int?> = _userId.asStateFlow()

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading

    init {
        loadUserSession()
    }

    private fun loadUserSession() {
        viewModelScope.launch {
            // first() takes a single snapshot of each stored value, so later preference changes
            // show up only after refreshSession.
            _isLoggedIn.value = preferencesManager.isLoggedIn().first()
            _userRole.value = preferencesManager.getUserRole().first()
            _userId.value = preferencesManager.getUserId()
            // Set last so observers waiting on isLoading see all three values already filled in.
            _isLoading.value = false
        }
    }

    fun refreshSession() {
        loadUserSession()
    }

    /**
     * Preferences are not written here, so a later refreshSession brings back whatever is still
     * stored.
     */
    fun clearSession() {
        _isLoggedIn.value = false
        _userRole.value = null
        _userId.value = null
    }
}
