/*
 * Exposes payment history to the UI as StateFlows fed by PaymentRepository. On creation it starts
 * two coroutines. One copies each cached payment list into cachedPayments, and the other maps each
 * Resource from getPaymentHistory onto paymentState. refresh raises isRefreshing and runs the load
 * again, and the flag drops once a Success or Error arrives.
 */
package com.alrovo.thepinnacle.presentation.payment_history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.domain.model.Payment
import com.alrovo.thepinnacle.domain.repository.PaymentRepository
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PaymentHistoryViewModel @Inject constructor(
    private val paymentRepository: PaymentRepository
) : ViewModel() {
    
    /**
     * Starts as Loading, so the screen shows progress before the repository emits its first
     * Resource.
     */
    private val _paymentState = MutableStateFlow<PaymentHistoryUiState>(PaymentHistoryUiState.Loading)
    val paymentState: StateFlow<PaymentHistoryUiState> = _paymentState.asStateFlow()
    
    private val _cachedPayments = MutableStateFlow<List<Payment>>(emptyList())
    val cachedPayments: StateFlow<List<Payment>> = _cachedPayments.asStateFlow()
    
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()
    
    init {
        loadCachedPayments()
        loadPaymentHistory()
    }
    
    private fun loadCachedPayments() {
        viewModelScope.launch {
            paymentRepository.getCachedPaymentHistory().collect { payments ->
                _cachedPayments.value = payments
            }
        }
    }
    
    fun loadPaymentHistory() {
        viewModelScope.launch {
            paymentRepository.getPaymentHistory().collect { result ->
                _paymentState.value = when (result) {
                    is Resource.Loading -> PaymentHistoryUiState.Loading
                    is Resource.Success -> {
                        // Cleared only on Success or Error, not on Loading, so the refresh
                        // indicator stays up through any Loading emissions.
                        _isRefreshing.value = false
                        PaymentHistoryUiState.Success(result.data!!)
                    }
                    is Resource.Error -> {
                        _isRefreshing.value = false
                        PaymentHistoryUiState.Error(result.message ?: "Failed to load payment history")
                    }
                }
            }
        }
    }
    
    fun refresh() {
        // Set before the load begins, so the indicator covers the whole request.
        _isRefreshing.value = true
        // Each call launches another collector alongside any that are still running, and all of
        // them write to the same paymentState.
        loadPaymentHistory()
    }
}
