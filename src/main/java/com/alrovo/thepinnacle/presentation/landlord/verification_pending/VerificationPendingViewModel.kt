/*
 * Drives the landlord verification-pending screen. It collects the repository's verification
 * status flow and turns each Loading, Success or Error resource into a VerificationPendingUiState,
 * which the screen reads through verificationState. Construction runs one check right away, then
 * starts a loop that repeats the check every 30 seconds. The _isPolling flag is shared by that
 * loop, the status handler and onCleared: an APPROVED or REJECTED result, or clearing the
 * ViewModel, sets it false so the loop exits after its current wait. refresh lets the screen ask
 * for an extra check at any time.
 */
package com.alrovo.thepinnacle.presentation.landlord.verification_pending

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alrovo.thepinnacle.domain.model.VerificationState
import com.alrovo.thepinnacle.domain.repository.VerificationRepository
import com.alrovo.thepinnacle.util.Resource

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class VerificationPendingViewModel @Inject constructor(
    private val verificationRepository: VerificationRepository
) : ViewModel() {

    private val _verificationState =
        MutableStateFlow<VerificationPendingUiState>(
            VerificationPendingUiState.Loading
        )

    val verificationState: StateFlow<VerificationPendingUiState> =
        _verificationState.asStateFlow()

    /**
     * Guards both the start of the loop and every pass through it.
     */
    private val _isPolling = MutableStateFlow(false)

    init {
        checkVerificationStatus()
        startPolling()
    }

    private fun checkVerificationStatus() {

        viewModelScope.launch {

            verificationRepository
                .getVerificationStatus()
                .collect { resource ->

                    when (resource) {

                        is Resource.Loading -> {
                            _verificationState.value =
                                VerificationPendingUiState.Loading
                        }

                        is Resource.Success -> {

                            // A Success resource is expected to carry non-null data; the assertion
                            // throws if it does not.
                            val status = resource.data!!

                            _verificationState.value =
                                VerificationPendingUiState.Success(status)

                            // A final decision ends the polling loop
                            when (status.status) {

                                VerificationState.APPROVED,
                                VerificationState.REJECTED -> {
                                    _isPolling.value = false
                                }

                                else -> Unit
                            }
                        }

                        is Resource.Error -> {
                            // Uses a fixed fallback message when the error carries none.
                            _verificationState.value =
                                VerificationPendingUiState.Error(
                                    resource.message
                                        ?: "Failed to check verification status"
                                )
                        }
                    }
                }
        }
    }

    private fun startPolling() {

        // Returns early so a second call cannot launch a duplicate loop while one is running.
        if (_isPolling.value) return

        _isPolling.value = true

        viewModelScope.launch {

            while (_isPolling.value) {

                delay(30_000)

                // Checked again after the wait, so a final status or onCleared during those 30
                // seconds skips the extra check.
                if (_isPolling.value) {
                    checkVerificationStatus()
                }
            }
        }
    }

    fun refresh() {
        checkVerificationStatus()
    }

    override fun onCleared() {
        super.onCleared()
        // The loop sees this at its next flag check and ends.
        _isPolling.value = false
    }
}
