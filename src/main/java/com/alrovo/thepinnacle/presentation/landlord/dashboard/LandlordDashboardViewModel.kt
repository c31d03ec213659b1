/*
 * Exposes the cached user and their verification status to a landlord dashboard as read-only
 * StateFlows. Construction launches two coroutines in viewModelScope. One mirrors every emission
 * of the cached user, and the other copies successful verification results into both the status
 * and a derived approved flag. refresh repeats only the verification load.
 */
package com.alrovo.thepinnacle.presentation.landlord.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alrovo.thepinnacle.domain.model.User
import com.alrovo.thepinnacle.domain.model.VerificationState
import com.alrovo.thepinnacle.domain.model.VerificationStatus
import com.alrovo.thepinnacle.domain.repository.UserRepository
import com.alrovo.thepinnacle.domain.repository.VerificationRepository
import com.alrovo.thepinnacle.util.Resource

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LandlordDashboardViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val verificationRepository: VerificationRepository
) : ViewModel() {

    /**
     * Stays null until the cached-user flow first emits.
     */
    private val _user = MutableStateFlow<User?>(null)
    val user: StateFlow<User?> = _user.asStateFlow()

    private val _verificationStatus = MutableStateFlow<VerificationStatus?>(null)
    val verificationStatus: StateFlow<VerificationStatus?> = _verificationStatus.asStateFlow()

    /**
     * Derived from the verification status so the UI can observe a plain Boolean; false until a
     * successful result arrives.
     */
    private val _isVerified = MutableStateFlow(false)
    val isVerified: StateFlow<Boolean> = _isVerified.asStateFlow()

    init {
        loadUser()
        loadVerificationStatus()
    }

    private fun loadUser() {
        viewModelScope.launch {
            // collect suspends while the flow keeps emitting, so each cache update replaces _user
            // until viewModelScope is cancelled.
            userRepository.getCachedUser().collect { cachedUser ->
                _user.value = cachedUser
            }
        }
    }

    private fun loadVerificationStatus() {
        viewModelScope.launch {
            verificationRepository.getVerificationStatus().collect { result ->
                // Only successful results update the state
                if (result is Resource.Success) {
                    _verificationStatus.value = result.data
                    // Only APPROVED yields true; PENDING, REJECTED and a Success carrying null
                    // data all set false.
                    _isVerified.value = result.data?.status == VerificationState.APPROVED
                }
            }
        }
    }

    /**
     * Launches a new verification collection; the user flow is not reloaded.
     */
    fun refresh() {
        loadVerificationStatus()
    }
}
