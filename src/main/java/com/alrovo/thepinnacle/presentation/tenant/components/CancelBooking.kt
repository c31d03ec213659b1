/*
 * Cancels a booking through the view model's repository and hands each emitted result to a
 * CancelBookingCollector, which holds the screen's snackbar, loading, error and booking-list
 * states.
 */
package com.alrovo.thepinnacle.presentation.tenant.components

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.alrovo.thepinnacle.domain.model.Booking
import com.alrovo.thepinnacle.presentation.common.property.PropertyListViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * This suspends until the repository flow completes, because collect returns only then, so it must
 * be called from a coroutine.
 */
suspend fun cancelBooking(
    viewModel: PropertyListViewModel,
    booking: Booking,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
    isLoadingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    bookingsState: MutableState<List<Booking>>
) {
    viewModel.repository
        .cancelBooking(booking.id)
        .collect(
            CancelBookingCollector(
                snackbarHostState = snackbarHostState,
                scope = scope,
                viewModel = viewModel,
                isLoadingState = isLoadingState,
                errorState = errorState,
                bookingsState = bookingsState
            )
        )
}
