/*
 * Maps each result of a booking-list load onto three shared Compose states through setIsLoading,
 * setBookings and setError.
 */
package com.alrovo.thepinnacle.presentation.tenant.components

import androidx.compose.runtime.MutableState
import com.alrovo.thepinnacle.domain.model.Booking
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

class LoadBookingsCollector(
    private val isLoadingState: MutableState<Boolean>,
    private val bookingsState: MutableState<List<Booking>>,
    private val errorState: MutableState<String?>
) : FlowCollector<Resource<List<Booking>>> {
    override suspend fun emit(resource: Resource<List<Booking>>) {
        when (resource) {
            is Resource.Loading -> setIsLoading(isLoadingState, true)
            is Resource.Success -> {
                // A null list on success is passed as empty, so setBookings never receives null.
                setBookings(bookingsState, resource.data.orEmpty())
                // Success and error both send false to setIsLoading after their own update,
                // pairing with the true sent on Loading; success never calls setError, so an
                // earlier error message is left as it was.
                setIsLoading(isLoadingState, false)
            }
            is Resource.Error -> {
                setError(errorState, resource.message)
                setIsLoading(isLoadingState, false)
            }
        }
    }
}
