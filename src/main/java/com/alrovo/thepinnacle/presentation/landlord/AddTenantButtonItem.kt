/*
 * Shows a full-width lazy-list button that checks the add-tenant form state, asks the property
 * repository to add the tenant, and reports the outcome in a snackbar. The click handler tests the
 * form fields in a fixed order and shows only the first failure, using one of the private suspend
 * helpers at the end. Once every check passes, it collects the repository flow. On success it
 * clears loading, shows a message and navigates up; on error it clears loading and shows the
 * message. The shared isLoading state disables the button and swaps its label for a spinner while
 * the request runs.
 */
package com.alrovo.thepinnacle.presentation.landlord

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.domain.model.UnitCategory
import com.alrovo.thepinnacle.presentation.common.property.PropertyListViewModel
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Form fields come in as MutableState holders owned by the caller, and the handler reads their
 * current values only when clicked. The tenant id and request id are fixed per instance.
 */
internal class AddTenantButtonItem(
    private val scope: CoroutineScope,
    private val propertyViewModel: PropertyListViewModel,
    private val requestId: Int?,
    private val navController: NavController,
    private val isFromBookingRequest: Boolean,
    private val selectedProperty: MutableState<PropertyV2?>,
    private val snackbarHostState: SnackbarHostState,
    private val selectedUnitCategory: MutableState<UnitCategory?>,
    private val currentTenantEmail: MutableState<String>,
    private val currentTenantPhone: MutableState<String>,
    private val startDate: MutableState<String>,
    private val endDate: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
    private val currentTenantId: Int?,
    private val unitNumber: MutableState<String>,
    private val notes: MutableState<String>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The lambda is rebuilt only when one of these four keys changes. Field edits need no
        // rebuild, because each check reads the latest state value.
        val handleAddTenant: () -> Unit = remember(scope, propertyViewModel, requestId, navController) {
            {
                // Validation
                when {
                    // The when branches stop at the first match. For example, with no property and
                    // a blank start date, only the property message appears.
                    selectedProperty.value == null -> {
                        scope.launch { showPropertyRequiredError(snackbarHostState) }
                    }
                    selectedUnitCategory.value == null -> {
                        scope.launch { showUnitCategoryRequiredError(snackbarHostState) }
                    }
                    // Outside a booking request, either contact is enough: a blank email with
                    // phone 555 passes. From a booking request, both may be blank.
                    !isFromBookingRequest &&
                    currentTenantEmail.value.isBlank() && currentTenantPhone.value.isBlank() -> {
                        // Contact info (email OR phone) required only if not from booking request
                        scope.launch { showContactRequiredError(snackbarHostState) }
                    }
                    // The start date is always required, even for booking requests.
                    startDate.value.isBlank() -> {
                        scope.launch { showStartDateRequiredError(snackbarHostState) }
                    }
                    // matches needs the whole string to fit four, two and two digits joined by
                    // hyphens. It checks no ranges, so a month of 13 still passes.
                    !startDate.value.matches(Regex("\\d{4}-\\d{2}-\\d{2}")) -> {
                        scope.launch { showStartDateFormatError(snackbarHostState) }
                    }
                    // The end date is optional. A blank value skips this check, and any other
                    // value must fit the same pattern.
                    !endDate.value.isBlank() && !endDate.value.matches(Regex("\\d{4}-\\d{2}-\\d{2}")) -> {
                        scope.launch { showEndDateFormatError(snackbarHostState) }
                    }
                    else -> {
                        // The loading flag is set inside the coroutine, so the button disables
                        // only after the launch starts running.
                        scope.launch {
                            try {
                                isLoading.value = true
                                val repository = propertyViewModel.repository

                                // Blank end date and notes are sent as null, while blank email or
                                // phone go through as empty strings. requestId becomes
                                // bookingRequestId and may be null.
                                repository.addTenantToProperty(
                                    propertyId = selectedProperty.value!!.id,
                                    unitCategoryId = selectedUnitCategory.value!!.id,
                                    tenantId = currentTenantId,
                                    tenantEmail = currentTenantEmail.value,
                                    tenantPhone = currentTenantPhone.value,
                                    unitNumber = unitNumber.value,
                                    startDate = startDate.value,
                                    endDate = endDate.value.ifBlank { null },
                                    notes = notes.value.ifBlank { null },
                                    bookingRequestId = requestId
                                ).collect { result ->
                                    when (result) {
                                        is Resource.Success -> {
                                            // Loading is cleared before the snackbar, because
                                            // showSnackbar suspends until the snackbar is
                                            // dismissed.
                                            isLoading.value = false
                                            val successMessage = if (isFromBookingRequest) {
                                                "Booking approved and tenant added successfully!"
                                            } else {
                                                "Tenant added successfully!"
                                            }
                                            snackbarHostState.showSnackbar(successMessage)
                                            // Runs only after the success snackbar is gone, so the
                                            // message shows on this screen before leaving it.
                                            navController.navigateUp()
                                        }

                                        is Resource.Error -> {
                                            isLoading.value = false
                                            // Falls back to a generic text when the error carries
                                            // no message.
                                            snackbarHostState.showSnackbar(result.message ?: "Failed to add tenant")
                                        }

                                        else -> {}
                                    }
                                }
                            } catch (e: Exception) {
                                // Catches failures thrown by the repository call or during
                                // collection. It resets loading so the button becomes usable
                                // again.
                                isLoading.value = false
                                snackbarHostState.showSnackbar(e.message ?: "Failed to add tenant")
                            }
                        }
                    }
                }
            }
        }

        // Disabling while loading keeps a second tap from starting another request.
        Button(
            onClick = handleAddTenant,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            enabled = !isLoading.value
        ) {
            if (isLoading.value) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Color.White
                )
            } else {
                // The icon has no content description, so the text below is what describes the
                // button.
                Icon(Icons.Default.PersonAdd, null)
                Spacer(modifier = Modifier.width(8.dp))
                // The label matches the success messages: booking requests say approve, and other
                // cases say add.
                Text(if (isFromBookingRequest) "Approve & Add Tenant" else "Add Tenant")
            }
        }
    }
}

/**
 * Each helper shows the message for one validation step. They suspend because showSnackbar does,
 * so they must run inside scope.launch.
 */
private suspend fun showPropertyRequiredError(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("Please select a property")
}

private suspend fun showUnitCategoryRequiredError(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("Please select a unit type")
}

private suspend fun showContactRequiredError(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("Please enter tenant's email or phone")
}

private suspend fun showStartDateRequiredError(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("Please enter lease start date")
}

private suspend fun showStartDateFormatError(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("Invalid start date format. Use YYYY-MM-DD")
}

private suspend fun showEndDateFormatError(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("Invalid end date format. Use YYYY-MM-DD")
}
