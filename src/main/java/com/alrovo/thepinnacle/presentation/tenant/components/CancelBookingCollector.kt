/*
 * Reacts to each result of a booking cancellation. A success shows a short snackbar and then
 * passes the shared loading, error and booking-list states to loadBookings. An error shows only a
 * long snackbar.
 */
package com.alrovo.thepinnacle.presentation.tenant.components

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.alrovo.thepinnacle.domain.model.Booking
import com.alrovo.thepinnacle.presentation.common.property.PropertyListViewModel
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class CancelBookingCollector(
    private val snackbarHostState: SnackbarHostState,
    private val scope: CoroutineScope,
    private val viewModel: PropertyListViewModel,
    private val isLoadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val bookingsState: MutableState<List<Booking>>
) : FlowCollector<Resource<String>> {
    override suspend fun emit(resource: Resource<String>) {
        // Loading results and any other subtype fall to else and are ignored, so isLoadingState is
        // not touched while the cancellation runs.
        when (resource) {
            is Resource.Success -> {
                // showSnackbar suspends until the snackbar is dismissed, so loadBookings starts
                // only after it goes away; a null data uses the default text.
                snackbarHostState.showSnackbar(
                    message = resource.data ?: "Booking cancelled successfully",
                    duration = SnackbarDuration.Short
                )
                loadBookings(
                    scope,
                    viewModel,
                    isLoadingState,
                    errorState,
                    bookingsState
                )
            }
            is Resource.Error -> {
                // The list is not reloaded on failure, so bookingsState keeps whatever it held
                // before.
                snackbarHostState.showSnackbar(
                    message = resource.message ?: "Failed to cancel booking",
                    duration = SnackbarDuration.Long
                )
            }
            else -> Unit
        }
    }
}
