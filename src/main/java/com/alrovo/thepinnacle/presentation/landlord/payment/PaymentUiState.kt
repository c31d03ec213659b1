/*
 * Models the payment screen's states as a sealed hierarchy, so an exhaustive when covers every
 * case and each state holds only its own data.
 */
package com.alrovo.thepinnacle.presentation.landlord.payment

import com.alrovo.thepinnacle.domain.model.PaymentResponse
import com.alrovo.thepinnacle.domain.model.PaymentStatus

sealed class PaymentUiState {
    data object Idle : PaymentUiState()
    data object Loading : PaymentUiState()
    data class Initiated(val paymentResponse: PaymentResponse) : PaymentUiState()
    /**
     * Checking, Success and Failed all carry a PaymentStatus, and only the subclass tells them
     * apart.
     */
    data class Checking(val paymentStatus: PaymentStatus) : PaymentUiState()
    data class Success(val paymentStatus: PaymentStatus) : PaymentUiState()
    data class Failed(val paymentStatus: PaymentStatus) : PaymentUiState()
    data class Error(val message: String) : PaymentUiState()
    data object Timeout : PaymentUiState()
}
