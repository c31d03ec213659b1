package com.alrovo.thepinnacle.presentation.landlord

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.TenantOwnership
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each add-tenant result to UI effects. Loading and other states are ignored, so loading
 * stays as it is.
 */
internal class AddTenantResultCollector(
    private val snackbarHostState: SnackbarHostState,
    private val isFromBookingRequest: Boolean,
    private val navController: NavController,
    private val isLoading: MutableState<Boolean>
) : FlowCollector<Resource<TenantOwnership>> {

    override suspend fun emit(value: Resource<TenantOwnership>) {
        when (value) {
            is Resource.Success -> {
                // The spinner is cleared before the suspending snackbar, so it never stays on
                // while the message shows.
                isLoading.value = false
                // On success, show a success message, then navigate back
                val successMessage = if (isFromBookingRequest) {
                    "Booking approved and tenant added successfully!"
                } else {
                    "Tenant added successfully!"
                }
                snackbarHostState.showSnackbar(successMessage)

                // Runs only after showSnackbar returns, so the screen closes after the message
                // ends.
                navController.navigateUp()
            }

            is Resource.Error -> {
                // A null error message falls back to a generic one.
                isLoading.value = false
                // On error, show an error message
                snackbarHostState.showSnackbar(value.message ?: "Failed to add tenant")
            }

            else -> {}
        }
    }

}
