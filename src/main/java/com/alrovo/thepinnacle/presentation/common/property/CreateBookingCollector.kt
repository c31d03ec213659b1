package com.alrovo.thepinnacle.presentation.common.property

import android.util.Log
import com.alrovo.thepinnacle.domain.model.Booking
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Relays a booking-creation flow into the view model's UI state and then to the caller's
 * callbacks; Loading emissions change nothing here.
 */
private class CreateBookingCollector(
    private val viewModel: PropertyListViewModel,
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit,
) : FlowCollector<Resource<Booking>> {
    override suspend fun emit(value: Resource<Booking>) {
        when (value) {
            is Resource.Loading -> Unit
            is Resource.Success -> {
                Log.d("PropertyListViewModel", "Successfully created booking")
                // The UI state is set before onSuccess runs, so the callback sees the Success
                // state.
                viewModel._uiState.value = PropertyListViewModel.UiState.Success
                onSuccess()
            }
            is Resource.Error -> {
                // A null message falls back to a fixed text, so the UI state and onError always
                // receive a non-null string.
                val errorMsg = value.message ?: "Failed to create booking"
                Log.e("PropertyListViewModel", "Booking error from repository: ${value.message}")
                Log.e("PropertyListViewModel", "Error message to show user: $errorMsg")
                viewModel._uiState.value = PropertyListViewModel.UiState.Error(errorMsg)
                onError(errorMsg)
            }
        }
    }
}
