package com.alrovo.thepinnacle.presentation.tenant.components

import androidx.compose.runtime.MutableState
import com.alrovo.thepinnacle.domain.model.Booking
import com.alrovo.thepinnacle.presentation.common.property.PropertyListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Accessors of the tenant bookings screen's delegated states.

internal fun setIsLoading(isLoadingState: MutableState<Boolean>, value: Boolean) {
    isLoadingState.value = value
}

internal fun setBookings(bookingsState: MutableState<List<Booking>>, value: List<Booking>) {
    bookingsState.value = value
}

internal fun setError(errorState: MutableState<String?>, value: String?) {
    errorState.value = value
}

/**
 * Loads the tenant's bookings into the given states.
 */
fun loadBookings(
    scope: CoroutineScope,
    viewModel: PropertyListViewModel,
    isLoadingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    bookingsState: MutableState<List<Booking>>
) {
    scope.launch {
        viewModel.repository
            .getTenantBookings()
            .collect(LoadBookingsCollector(isLoadingState, bookingsState, errorState))
    }
}
