/*
 * Runs the property purchase flow for the screen: each public action launches a coroutine in
 * viewModelScope that collects a repository flow of Resource values. It turns Loading, Success and
 * Error into the shared uiState and stores any returned data in its own StateFlow. A successful
 * initiation starts a background loop that polls the purchase status. That loop is cancelled by
 * cancelPurchase, stopPolling or onCleared. Every operation writes the same uiState, so when
 * several run at once the most recent emission decides what the UI sees.
 */
package com.alrovo.thepinnacle.presentation.common.property

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.domain.model.PropertyPurchase
import com.alrovo.thepinnacle.domain.model.PurchaseInitiation
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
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
class PropertyPurchaseViewModel @Inject constructor(
    private val repository: PropertyRepository
) : ViewModel() {

    private val _purchaseInitiation = MutableStateFlow<PurchaseInitiation?>(null)
    val purchaseInitiation: StateFlow<PurchaseInitiation?> = _purchaseInitiation.asStateFlow()

    private val _purchaseStatus = MutableStateFlow<PropertyPurchase?>(null)
    val purchaseStatus: StateFlow<PropertyPurchase?> = _purchaseStatus.asStateFlow()

    private val _purchases = MutableStateFlow<List<PropertyPurchase>>(emptyList())
    val purchases: StateFlow<List<PropertyPurchase>> = _purchases.asStateFlow()

    private val _sales = MutableStateFlow<List<PropertyPurchase>>(emptyList())
    val sales: StateFlow<List<PropertyPurchase>> = _sales.asStateFlow()

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _phoneNumber = MutableStateFlow("")
    val phoneNumber: StateFlow<String> = _phoneNumber.asStateFlow()

    /**
     * Holds the current status-polling loop so that a new initiation or a cancel can stop it; null
     * until the first successful initiation.
     */
    private var pollingJob: Job? = null

    fun setPhoneNumber(phone: String) {
        _phoneNumber.value = phone
    }

    /**
     * Uses the phoneNumber argument directly; the value stored by setPhoneNumber is not read here.
     */
    fun initiatePurchase(propertyId: Int, phoneNumber: String) {
        viewModelScope.launch {
            repository.initiatePurchase(propertyId, phoneNumber).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _uiState.value = UiState.Loading
                    }
                    is Resource.Success -> {
                        // If the response has no purchaseId, no polling starts and uiState stays
                        // PurchaseInitiated.
                        _purchaseInitiation.value = resource.data
                        _uiState.value = UiState.PurchaseInitiated
                        // Start polling for payment status
                        resource.data?.purchaseId?.let { purchaseId ->
                            startPollingPurchaseStatus(purchaseId)
                        }
                    }
                    is Resource.Error -> {
                        _uiState.value = UiState.Error(resource.message ?: "Failed to initiate purchase")
                    }
                }
            }
        }
    }

    private fun startPollingPurchaseStatus(purchaseId: Int) {
        // Cancels any earlier loop first so that two loops never write purchaseStatus and uiState
        // at the same time.
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            var attempts = 0
            // 60 attempts spaced by 5000 ms give about 300 s of waiting, plus however long each
            // status request itself takes.
            val maxAttempts = 60 // 5 minutes with 5-second intervals

            while (attempts < maxAttempts) {
                // The wait comes before the request, so the first status check happens about 5 s
                // after initiation.
                delay(5000) // Poll every 5 seconds

                // Loading emissions fall into the else branch and are ignored, so uiState keeps
                // showing PurchaseInitiated while polling runs.
                repository.getPurchaseStatus(purchaseId).collect { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            _purchaseStatus.value = resource.data
                            val status = resource.data?.purchaseStatus?.value
                            when (status) {
                                "completed" -> {
                                    // A "completed" status without ownershipTransferred == true
                                    // does not end polling, and uiState stays unchanged until a
                                    // later poll confirms the transfer.
                                    if (resource.data?.ownershipTransferred == true) {
                                        _uiState.value = UiState.PurchaseCompleted
                                        // The job cancels itself. Cancellation is cooperative, so
                                        // it takes effect at the next suspension point, normally
                                        // the next delay.
                                        pollingJob?.cancel()
                                    }
                                }
                                "failed" -> {
                                    _uiState.value = UiState.PurchaseFailed
                                    pollingJob?.cancel()
                                }
                                "cancelled" -> {
                                    _uiState.value = UiState.PurchaseCancelled
                                    pollingJob?.cancel()
                                }
                            }
                        }
                        is Resource.Error -> {
                            // Continue polling on error
                        }
                        else -> {}
                    }
                }

                attempts++
            }

            // Reached when the loop has used all its attempts without a terminal status having
            // cancelled the job first. The timeout message replaces whatever uiState held.
            if (attempts >= maxAttempts) {
                _uiState.value = UiState.Error("Purchase verification timed out. Please check your purchase history.")
            }
        }
    }

    /**
     * Does nothing if no loop was ever started, and leaves uiState as it is.
     */
    fun stopPolling() {
        pollingJob?.cancel()
    }

    /**
     * Fetches the status once. Unlike the polling loop, it maps every success to plain Success,
     * whatever the purchase status is, and it does not touch pollingJob.
     */
    fun getPurchaseStatus(purchaseId: Int) {
        viewModelScope.launch {
            repository.getPurchaseStatus(purchaseId).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _uiState.value = UiState.Loading
                    }
                    is Resource.Success -> {
                        _purchaseStatus.value = resource.data
                        _uiState.value = UiState.Success
                    }
                    is Resource.Error -> {
                        _uiState.value = UiState.Error(resource.message ?: "Failed to get purchase status")
                    }
                }
            }
        }
    }

    fun loadMyPurchases() {
        viewModelScope.launch {
            repository.getMyPurchases().collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _uiState.value = UiState.Loading
                    }
                    is Resource.Success -> {
                        // A successful response with null data clears the list instead of keeping
                        // the previous purchases.
                        _purchases.value = resource.data ?: emptyList()
                        _uiState.value = UiState.Success
                    }
                    is Resource.Error -> {
                        _uiState.value = UiState.Error(resource.message ?: "Failed to load purchases")
                    }
                }
            }
        }
    }

    fun loadMySales() {
        viewModelScope.launch {
            repository.getMySales().collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _uiState.value = UiState.Loading
                    }
                    is Resource.Success -> {
                        // Null data clears the sales list in the same way as loadMyPurchases.
                        _sales.value = resource.data ?: emptyList()
                        _uiState.value = UiState.Success
                    }
                    is Resource.Error -> {
                        _uiState.value = UiState.Error(resource.message ?: "Failed to load sales")
                    }
                }
            }
        }
    }

    fun cancelPurchase(purchaseId: Int, reason: String? = null) {
        viewModelScope.launch {
            repository.cancelPurchase(purchaseId, reason).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _uiState.value = UiState.Loading
                    }
                    is Resource.Success -> {
                        // Polling is stopped only after the server confirms the cancellation. If
                        // it kept running, a later poll could overwrite PurchaseCancelled with
                        // another state.
                        _uiState.value = UiState.PurchaseCancelled
                        stopPolling()
                    }
                    is Resource.Error -> {
                        _uiState.value = UiState.Error(resource.message ?: "Failed to cancel purchase")
                    }
                }
            }
        }
    }

    /**
     * Resets only uiState. The purchase, status and list flows keep their values, and any polling
     * loop keeps running.
     */
    fun resetState() {
        _uiState.value = UiState.Idle
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the polling loop when the ViewModel is cleared.
        stopPolling()
    }

    /**
     * One state shared by initiation, polling, status lookup, list loading and cancellation. Idle
     * is both the starting value and the value after resetState.
     */
    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState()
        data object Success : UiState()
        data object PurchaseInitiated : UiState()
        data object PurchaseCompleted : UiState()
        data object PurchaseFailed : UiState()
        data object PurchaseCancelled : UiState()
        /**
         * The message comes from Resource.message, or from a fixed fallback text set at each call
         * site when that is null.
         */
        data class Error(val message: String) : UiState()
    }
}
