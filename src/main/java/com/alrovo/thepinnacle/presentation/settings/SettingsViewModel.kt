/*
 * Holds the settings screen's state as read-only StateFlows and routes user actions to the
 * settings and auth repositories. On creation it loads stored settings into four preference flows.
 * These start as true, true, true and "English" and keep those values if loading does not succeed.
 * Each toggle updates its flow at once, then saves only that one field in a coroutine, so the
 * screen does not wait for the save. Account actions copy every emission of their repository flow
 * into a nullable state, which the matching reset method sets back to null.
 */
package com.alrovo.thepinnacle.presentation.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.repository.SettingsRepository
import com.alrovo.thepinnacle.domain.repository.AuthRepository
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val repository: SettingsRepository,
    private val authRepository: AuthRepository,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    private val _notificationsEnabled = MutableStateFlow(true)
    val notificationsEnabled: StateFlow<Boolean> = _notificationsEnabled

    private val _locationEnabled = MutableStateFlow(true)
    val locationEnabled: StateFlow<Boolean> = _locationEnabled

    private val _activeStatus = MutableStateFlow(true)
    val activeStatus: StateFlow<Boolean> = _activeStatus

    private val _language = MutableStateFlow("English")
    val language: StateFlow<String> = _language

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    /**
     * Null until verifyPassword is called or after resetVerifyPasswordState; otherwise it holds
     * the latest Resource emitted by the repository flow.
     */
    private val _verifyPasswordState = MutableStateFlow<Resource<Boolean>?>(null)
    val verifyPasswordState: StateFlow<Resource<Boolean>?> = _verifyPasswordState

    private val _forgotPasswordState = MutableStateFlow<Resource<Unit>?>(null)
    val forgotPasswordState: StateFlow<Resource<Unit>?> = _forgotPasswordState

    private val _verifyResetTokenState = MutableStateFlow<Resource<Boolean>?>(null)
    val verifyResetTokenState: StateFlow<Resource<Boolean>?> = _verifyResetTokenState

    private val _resetPasswordState = MutableStateFlow<Resource<Unit>?>(null)
    val resetPasswordState: StateFlow<Resource<Unit>?> = _resetPasswordState

    private val _deleteAccountState = MutableStateFlow<Resource<Unit>?>(null)
    val deleteAccountState: StateFlow<Resource<Unit>?> = _deleteAccountState

    init {
        loadSettings()
    }

    /**
     * Sets isLoading around the fetch. Only the success branch writes the four flows, so on
     * failure they keep their current values while isLoading still returns to false.
     */
    private fun loadSettings() {
        viewModelScope.launch {
            _isLoading.value = true
            repository.getSettings().onSuccess { settings ->
                _notificationsEnabled.value = settings.notificationsEnabled
                _locationEnabled.value = settings.locationEnabled
                _activeStatus.value = settings.activeStatus
                _language.value = settings.language
            }
            _isLoading.value = false
        }
    }

    /**
     * Writes the flow before saving, so the UI reflects the change at once. updateSetting does not
     * read the save's outcome, so the flow keeps the new value whatever the repository does.
     */
    fun updateNotifications(enabled: Boolean) {
        _notificationsEnabled.value = enabled
        updateSetting(notificationsEnabled = enabled)
    }

    fun updateLocation(enabled: Boolean) {
        _locationEnabled.value = enabled
        updateSetting(locationEnabled = enabled)
    }

    fun updateActiveStatus(enabled: Boolean) {
        _activeStatus.value = enabled
        updateSetting(activeStatus = enabled)
    }

    fun updateLanguage(language: String) {
        _language.value = language
        updateSetting(language = language)
    }

    /**
     * Every parameter defaults to null and each caller passes exactly one. For example,
     * updateLocation(false) sends locationEnabled = false with the other three null.
     */
    private fun updateSetting(
        notificationsEnabled: Boolean? = null,
        locationEnabled: Boolean? = null,
        activeStatus: Boolean? = null,
        language: String? = null
    ) {
        viewModelScope.launch {
            repository.updateSettings(
                notificationsEnabled = notificationsEnabled,
                locationEnabled = locationEnabled,
                activeStatus = activeStatus,
                language = language
            )
        }
    }

    /**
     * onLogout runs inside the coroutine only after authRepository.logout() returns, so the
     * callback follows the logout call.
     */
    fun logout(onLogout: () -> Unit) {
        viewModelScope.launch {
            authRepository.logout()
            onLogout()
        }
    }

    /**
     * collect keeps running until the repository flow completes, writing each emission into
     * verifyPasswordState in order.
     */
    fun verifyPassword(password: String) {
        viewModelScope.launch {
            authRepository.verifyPassword(password).collect { _verifyPasswordState.value = it }
        }
    }

    fun forgotPassword(email: String) {
        viewModelScope.launch {
            authRepository.forgotPassword(email).collect { _forgotPasswordState.value = it }
        }
    }

    fun verifyResetToken(token: String) {
        viewModelScope.launch {
            authRepository.verifyResetToken(token).collect { _verifyResetTokenState.value = it }
        }
    }

    /**
     * token and currentPassword are both optional and passed through unchanged; only newPassword
     * is required.
     */
    fun resetPassword(token: String? = null, currentPassword: String? = null, newPassword: String) {
        viewModelScope.launch {
            authRepository.resetPassword(token, currentPassword, newPassword)
                .collect { _resetPasswordState.value = it }
        }
    }

    fun deleteAccount(password: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            // The state is updated before the check, so observers see the Success value by the
            // time onSuccess runs. onSuccess runs for every Success emission.
            authRepository.deleteAccount(password).collect {
                _deleteAccountState.value = it
                if (it is Resource.Success) onSuccess()
            }
        }
    }

    /**
     * Setting null lets observers tell "no result" apart from the last outcome until a new request
     * emits.
     */
    fun resetVerifyPasswordState() {
        _verifyPasswordState.value = null
    }

    fun resetForgotPasswordState() {
        _forgotPasswordState.value = null
    }

    fun resetVerifyResetTokenState() {
        _verifyResetTokenState.value = null
    }

    fun resetResetPasswordState() {
        _resetPasswordState.value = null
    }

    fun resetDeleteAccountState() {
        _deleteAccountState.value = null
    }
}
