/*
 * Holds a tenant's billing screen state as read-only StateFlows, each backed by a private mutable
 * flow that only this class writes. Every action launches a coroutine in viewModelScope that
 * collects a repository flow of Resource values and maps its Loading, Success and Error cases onto
 * those flows. The bill list, single bill, paybill and payment actions all write the one shared
 * uiState, so whichever answers last decides what it shows. The summary is fetched once at
 * creation and never touches uiState, and only the bill list collector is tracked and replaced.
 */
package com.alrovo.thepinnacle.presentation.tenant.billing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.domain.model.Billing
import com.alrovo.thepinnacle.domain.model.BillingSummary
import com.alrovo.thepinnacle.domain.model.PaybillDetails
import com.alrovo.thepinnacle.domain.model.PaymentInitiationResponse
import com.alrovo.thepinnacle.domain.repository.BillingRepository
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * TenantBillingViewModel - Handles tenant billing and payment operations
 * 
 * Features:
 * - View bills (optionally for a specific ownership)
 * - View billing summary
 * - Initiate payments
 * - Get paybill details for manual payment
 */
@HiltViewModel
class TenantBillingViewModel @Inject constructor(
    private val billingRepository: BillingRepository
) : ViewModel() {

    /**
     * Holds the list after any ownership filter, not the raw repository list; it stays empty until
     * the first Success.
     */
    private val _bills = MutableStateFlow<List<Billing>>(emptyList())
    val bills: StateFlow<List<Billing>> = _bills.asStateFlow()

    /**
     * Null until a summary Success arrives; a failed fetch leaves the earlier value in place.
     */
    private val _billingSummary = MutableStateFlow<BillingSummary?>(null)
    val billingSummary: StateFlow<BillingSummary?> = _billingSummary.asStateFlow()

    /**
     * Set either directly by selectBilling or by a loadBillingById Success, whichever writes last.
     */
    private val _selectedBilling = MutableStateFlow<Billing?>(null)
    val selectedBilling: StateFlow<Billing?> = _selectedBilling.asStateFlow()

    private val _paybillDetails = MutableStateFlow<PaybillDetails?>(null)
    val paybillDetails: StateFlow<PaybillDetails?> = _paybillDetails.asStateFlow()

    /**
     * Keeps the full response of the latest successful payment initiation, while uiState carries
     * only its customer message.
     */
    private val _paymentResponse = MutableStateFlow<PaymentInitiationResponse?>(null)
    val paymentResponse: StateFlow<PaymentInitiationResponse?> = _paymentResponse.asStateFlow()

    /**
     * Shared by four loaders, so a screen reading it cannot tell which request produced the
     * current Loading, Success or Error.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * The only handle kept for a running collector, which lets loadTenantBills replace its own
     * earlier collection.
     */
    private var billsJob: Job? = null

    /**
     * Runs at construction, so the summary request starts before any screen calls a loader.
     */
    init {
        loadBillingSummary()
    }

    /**
     * Load bills for the current tenant
     * @param tenantOwnershipId Optional - filter bills by specific ownership
     */
    fun loadTenantBills(tenantOwnershipId: Int? = null) {
        billsJob?.cancel()
        billsJob = viewModelScope.launch {
            // Every call cancels the previous collector, so a late answer for an earlier filter
            // never overwrites bills or uiState.
            billingRepository.getTenantBills().collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _uiState.value = UiState.Loading
                    }
                    is Resource.Success -> {
                        // A Success without data counts as no bills, and the state still becomes
                        // Success.
                        val data = resource.data ?: emptyList()
                        // Filter by ownership if specified
                        _bills.value = if (tenantOwnershipId != null) {
                            // Filtering happens over the full tenant list because the repository
                            // call takes no ownership argument; for example, id 7 over bills with
                            // ownership ids 7, 3 and 7 keeps two, logged as "Loaded 2 bills for
                            // ownership #7".
                            data.filter { it.tenantOwnershipId == tenantOwnershipId }
                        } else {
                            data
                        }
                        _uiState.value = UiState.Success
                        android.util.Log.d("TenantBillingViewModel", "Loaded ${_bills.value.size} bills" + 
                            (tenantOwnershipId?.let { " for ownership #$it" } ?: ""))
                    }
                    is Resource.Error -> {
                        val errorMsg = resource.message ?: "Failed to load bills"
                        _uiState.value = UiState.Error(errorMsg)
                        android.util.Log.e("TenantBillingViewModel", "Error loading bills: $errorMsg")
                    }
                }
            }
        }
    }

    /**
     * Load billing summary for the current tenant
     */
    fun loadBillingSummary() {
        // Not stored in a Job, so a second call runs alongside the first and both write the
        // summary.
        viewModelScope.launch {
            billingRepository.getTenantBillingSummary().collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        // Keep summary loading state separate from bills loading
                    }
                    is Resource.Success -> {
                        // A Success with null data clears any summary shown earlier.
                        _billingSummary.value = resource.data
                        android.util.Log.d("TenantBillingViewModel", "Loaded billing summary")
                    }
                    is Resource.Error -> {
                        // Errors are only logged; no state reports them to the screen.
                        val errorMsg = resource.message ?: "Failed to load summary"
                        android.util.Log.e("TenantBillingViewModel", "Error loading summary: $errorMsg")
                    }
                }
            }
        }
    }

    /**
     * Load specific billing by ID
     */
    fun loadBillingById(billingId: Int) {
        // Calls with different ids are not cancelled, so the last Success to arrive sets
        // selectedBilling regardless of call order.
        viewModelScope.launch {
            billingRepository.getBillingById(billingId).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _uiState.value = UiState.Loading
                    }
                    is Resource.Success -> {
                        _selectedBilling.value = resource.data
                        _uiState.value = UiState.Success
                        android.util.Log.d("TenantBillingViewModel", "Loaded billing #$billingId")
                    }
                    is Resource.Error -> {
                        val errorMsg = resource.message ?: "Failed to load billing details"
                        _uiState.value = UiState.Error(errorMsg)
                        android.util.Log.e("TenantBillingViewModel", "Error loading billing: $errorMsg")
                    }
                }
            }
        }
    }

    /**
     * Initiate payment for a specific bill
     */
    fun initiatePayment(
        billingId: Int,
        phoneNumber: String,
        onSuccess: () -> Unit = {}
    ) {
        viewModelScope.launch {
            // Set before collecting so the screen shows loading even if the repository emits no
            // Loading, which lets the Loading branch do nothing.
            _uiState.value = UiState.Loading
            try {
                billingRepository.initiatePayment(billingId, phoneNumber).collect { resource ->
                    when (resource) {
                        is Resource.Loading -> {
                            // Already in loading state
                        }
                        is Resource.Success -> {
                            _paymentResponse.value = resource.data
                            // A state distinct from Success, so the screen can show the message; a
                            // null customerMessage falls back to the default text.
                            _uiState.value = UiState.PaymentInitiated(
                                message = resource.data?.customerMessage ?: "Payment initiated successfully"
                            )
                            android.util.Log.d("TenantBillingViewModel", "Payment initiated for billing #$billingId")
                            // Called only after both flows are updated, so the callback sees the
                            // new state; an exception it throws lands in the catch below and
                            // replaces PaymentInitiated with Error.
                            onSuccess()
                        }
                        is Resource.Error -> {
                            val errorMsg = resource.message ?: "Failed to initiate payment"
                            _uiState.value = UiState.Error(errorMsg)
                            android.util.Log.e("TenantBillingViewModel", "Payment error: $errorMsg")
                        }
                    }
                }
            } catch (e: Exception) {
                // Covers exceptions thrown by the repository flow itself, which no Resource.Error
                // reports; the user gets a generic message while the log keeps the cause.
                android.util.Log.e("TenantBillingViewModel", "Unexpected error initiating payment: ${e.message}", e)
                _uiState.value = UiState.Error("An unexpected error occurred. Please try again.")
            }
        }
    }

    /**
     * Get paybill details for manual payment
     */
    fun getPaybillDetails(billingId: Int) {
        viewModelScope.launch {
            // As in initiatePayment, loading is shown before the first emission.
            _uiState.value = UiState.Loading
            try {
                billingRepository.getPaybillDetails(billingId).collect { resource ->
                    when (resource) {
                        is Resource.Loading -> {
                            // Already in loading state
                        }
                        is Resource.Success -> {
                            // Shares the plain Success state with the bill loaders, so the screen
                            // must check paybillDetails to know which request finished.
                            _paybillDetails.value = resource.data
                            _uiState.value = UiState.Success
                            android.util.Log.d("TenantBillingViewModel", "Loaded paybill details for billing #$billingId")
                        }
                        is Resource.Error -> {
                            val errorMsg = resource.message ?: "Failed to load paybill details"
                            _uiState.value = UiState.Error(errorMsg)
                            android.util.Log.e("TenantBillingViewModel", "Paybill error: $errorMsg")
                        }
                    }
                }
            } catch (e: Exception) {
                android.util.Log.e("TenantBillingViewModel", "Unexpected error loading paybill: ${e.message}", e)
                _uiState.value = UiState.Error("An unexpected error occurred. Please try again.")
            }
        }
    }

    /**
     * Uses a bill the caller already holds without fetching it; uiState is left unchanged.
     */
    fun selectBilling(billing: Billing) {
        _selectedBilling.value = billing
    }

    /**
     * Clears the per-bill results so the next bill does not show an earlier bill's paybill or
     * payment response; uiState is left for resetState.
     */
    fun clearSelectedBilling() {
        _selectedBilling.value = null
        _paybillDetails.value = null
        _paymentResponse.value = null
    }

    /**
     * Reset UI state to Idle
     */
    fun resetState() {
        // Needed after handling PaymentInitiated or Error, since nothing else returns uiState to
        // Idle.
        _uiState.value = UiState.Idle
    }

    /**
     * Idle is only the start and reset value; Loading, Success and Error come from the loaders,
     * and PaymentInitiated only from initiatePayment.
     */
    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState()
        data object Success : UiState()
        data class PaymentInitiated(val message: String) : UiState()
        data class Error(val message: String) : UiState()
    }
}
