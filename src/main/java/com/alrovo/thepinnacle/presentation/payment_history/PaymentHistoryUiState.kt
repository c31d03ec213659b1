/*
 * Models the three states of the payment history screen: loading, a loaded PaymentHistory, or an
 * error message.
 */
package com.alrovo.thepinnacle.presentation.payment_history

import com.alrovo.thepinnacle.domain.model.PaymentHistory

sealed class PaymentHistoryUiState {
    data object Loading : PaymentHistoryUiState()
    data class Success(val paymentHistory: PaymentHistory) : PaymentHistoryUiState()
    data class Error(val message: String) : PaymentHistoryUiState()
}
