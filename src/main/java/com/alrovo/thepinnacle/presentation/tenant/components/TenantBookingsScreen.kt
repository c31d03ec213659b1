/*
 * Shows the tenant's booking requests using three remembered MutableStates (loading, error and
 * list) that are passed by reference to top-level helpers instead of being held in a view model.
 * loadBookings launches a coroutine that collects the repository's tenant-bookings flow into a
 * LoadBookingsCollector, which is given those states. The screen's when block then picks a
 * spinner, an error with a retry button, an empty message or the list, in that order of priority.
 * Cancelling a pending request goes through cancelBooking, which is given the same states, the
 * scope and the snackbar host. The view model is used only for its repository.
 */
package com.alrovo.thepinnacle.presentation.tenant.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alrovo.thepinnacle.domain.model.Booking
import com.alrovo.thepinnacle.domain.model.BookingStatus
import com.alrovo.thepinnacle.presentation.common.property.PropertyListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The tenant's booking requests, newest first as the server sends them; a pending one can be
 * cancelled.
 */
@Composable
fun TenantBookingsScreen(
    viewModel: PropertyListViewModel = hiltViewModel()
) {
    // Anything launched on this scope, both loads and cancels, is cancelled when the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val bookings = remember { mutableStateOf<List<Booking>>(emptyList()) }
    // Starts as true, so the spinner shows before the first load has written anything.
    val isLoading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so it runs once each time the screen enters composition. loadBookings
    // launches on scope and returns at once instead of suspending inside this effect.
    LaunchedEffect(Unit) {
        loadBookings(scope, viewModel, isLoading, error, bookings)
    }

    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // The order matters: loading hides an error, and an error stays in front of the list
            // until it is set back to null.
            when {
                isLoading.value -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                error.value != null -> Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(error.value ?: "", color = MaterialTheme.colorScheme.error)
                    Spacer(Modifier.height(8.dp))
                    // The error is cleared before the reload so that this branch stops matching.
                    // isLoading is not set here; only the collector writes it.
                    Button(onClick = {
                        setError(error, null)
                        loadBookings(scope, viewModel, isLoading, error, bookings)
                    }) {
                        Text("Retry")
                    }
                }
                bookings.value.isEmpty() -> Text(
                    "No booking requests yet",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.Gray
                )
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Rows are keyed by booking id so that each row keeps its state across list
                    // updates. LazyColumn throws if two bookings share an id.
                    items(bookings.value, key = { it.id }) { booking ->
                        Card(modifier = Modifier.fillMaxWidth()) {
                            Column(modifier = Modifier.padding(16.dp)) {
                                Text(booking.propertyName ?: "Property", fontWeight = FontWeight.Bold)
                                booking.location?.let { Text(it, color = Color.Gray) }
                                Text("Status: ${booking.status.toDisplayString()}")
                                booking.responseMessage?.let { Text("Landlord: $it") }
                                // Only PENDING requests get a cancel button.
                                if (booking.status == BookingStatus.PENDING) {
                                    OutlinedButton(onClick = {
                                        scope.launch {
                                            cancelBooking(viewModel, booking, snackbarHostState, scope, isLoading, error, bookings)
                                        }
                                    }) {
                                        Text("Cancel Request")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

// Accessors of the tenant bookings screen's delegated states.

internal fun setIsLoading(isLoadingState: MutableState<Boolean>, value: Boolean) {
    isLoadingState.value = value
}

internal fun setBookings(bookingsState: MutableState<List<Booking>>, value: List<Booking>) {
    bookingsState.value = value
}

/**
 * The retry button passes null here to clear the error on screen.
 */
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
    // Each call starts a separate coroutine on the caller's scope. The collection runs until the
    // flow completes or the scope is cancelled.
    scope.launch {
        // The repository is reached directly through the view model's property; no method of the
        // view model is involved.
        viewModel.repository
            .getTenantBookings()
            .collect(LoadBookingsCollector(isLoadingState, bookingsState, errorState))
    }
}
