/*
 * Runs a landlord's registration payment: it checks the entered phone number, asks
 * PaymentRepository to start the payment, then polls the payment's status until it completes,
 * fails or times out. The UI watches paymentState, which moves from Idle through Loading,
 * Initiated and Checking to Success, Failed, Timeout or Error. startPolling and resetState share
 * _isPolling and pollingJob, so a second poll loop is refused while one is running and a reset can
 * stop the running one. The number must be set through onPhoneNumberChange before initiatePayment
 * reads it.
 */
package com.alrovo.thepinnacle.presentation.landlord.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.domain.model.PaymentState
import com.alrovo.thepinnacle.domain.repository.PaymentRepository
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LandlordPaymentViewModel @Inject constructor(
    private val paymentRepository: PaymentRepository
) : ViewModel() {

    /**
     * Every branch below writes this state, and the last write is what the UI sees.
     */
    private val _paymentState = MutableStateFlow<PaymentUiState>(PaymentUiState.Idle)
    val paymentState: StateFlow<PaymentUiState> = _paymentState.asStateFlow()

    private val _phoneNumber = MutableStateFlow("")
    val phoneNumber: StateFlow<String> = _phoneNumber.asStateFlow()

    private val _checkoutRequestId = MutableStateFlow<String?>(null)
    
    /**
     * Set true when a poll loop starts and cleared by a terminal status, a timeout or resetState;
     * while it is true, startPolling returns without starting another loop.
     */
    private val _isPolling = MutableStateFlow(false)

    /**
     * Kept so that resetState can cancel the running poll loop.
     */
    private var pollingJob: Job? = null

    fun onPhoneNumberChange(value: String) {
        _phoneNumber.value = value
    }

    fun initiatePayment() {
        // The number is trimmed before both checks, so " 12345678 " counts as 8 characters and
        // fails the length check.
        val phone = _phoneNumber.value.trim()
        
        // Validate phone number
        if (phone.isEmpty()) {
            _paymentState.value = PaymentUiState.Error("Phone number is required")
            return
        }
        
        // Only the length is checked: 8 characters gives an error and 9 passes, whatever the
        // characters are.
        if (phone.length < 9) {
            _paymentState.value = PaymentUiState.Error("Invalid phone number")
            return
        }

        viewModelScope.launch {
            paymentRepository.initiateRegistrationPayment(phone).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _paymentState.value = PaymentUiState.Loading
                    }

                    is Resource.Success -> {
                        val response = resource.data!!
                        _checkoutRequestId.value = response.checkoutRequestId
                        // Initiated stays visible until the first status check, which comes five
                        // seconds later.
                        _paymentState.value = PaymentUiState.Initiated(response)
                        
                        // Start polling for payment status
                        startPolling(response.checkoutRequestId)
                    }

                    is Resource.Error -> {
                        _paymentState.value = PaymentUiState.Error(
                            resource.message ?: "Payment initiation failed"
                        )
                    }
                }
            }
        }
    }

    private fun startPolling(checkoutRequestId: String) {
        if (_isPolling.value) return
        _isPolling.value = true

        // There are at most 24 status requests. The first comes after 5 s, and each later one
        // comes 5 s after the previous round ends, which gives about 24 × 5 = 120 s plus request
        // time before Timeout.
        pollingJob = viewModelScope.launch {
            var attempts = 0
            val maxAttempts = 24 // 2 minutes with 5-second intervals

            // Initial delay before first check
            delay(5000)

            while (attempts < maxAttempts) {
                paymentRepository.getPaymentStatus(checkoutRequestId).collect { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            val status = resource.data!!
                            // A COMPLETED or FAILED status replaces Checking at once.
                            _paymentState.value = PaymentUiState.Checking(status)

                            when (status.status) {
                                PaymentState.COMPLETED -> {
                                    _paymentState.value = PaymentUiState.Success(status)
                                    _isPolling.value = false
                                    // This only ends the handling of this emission; the _isPolling
                                    // check after collect is what stops the loop.
                                    return@collect
                                }
                                PaymentState.FAILED -> {
                                    _paymentState.value = PaymentUiState.Failed(status)
                                    _isPolling.value = false
                                    return@collect
                                }
                                else -> {
                                    // Continue polling
                                }
                            }
                        }
                        is Resource.Error -> {
                            // Don't stop polling on error, just continue
                        }
                        is Resource.Loading -> {
                        }
                    }
                }

                // A terminal status clears _isPolling, so this ends polling before another attempt
                // or the timeout state is set.
                if (!_isPolling.value) return@launch

                // Every round counts toward the limit, including rounds whose request errored or
                // returned a non-terminal status.
                attempts++
                if (attempts < maxAttempts) {
                    // There is no wait after the 24th check, so Timeout follows right after it.
                    delay(5000) // Wait 5 seconds before next check
                }
            }

            // Timeout - payment still pending
            if (_isPolling.value) {
                // Reached only when all rounds ran without a COMPLETED or FAILED status.
                _paymentState.value = PaymentUiState.Timeout
                _isPolling.value = false
            }
        }
    }

    fun resetState() {
        // Clearing the flag here lets a later initiatePayment start a new poll loop.
        _paymentState.value = PaymentUiState.Idle
        // Cancelling the running poll loop stops it at once, so it can neither set Timeout nor
        // overwrite the state of a payment started after this reset.
        _isPolling.value = false
        pollingJob?.cancel()
    }
}
