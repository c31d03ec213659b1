package com.alrovo.thepinnacle.presentation.common.property

import android.util.Log
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each vacancy update result into UI state on the view model; Loading emissions leave the
 * current state alone.
 */
internal class CategoryVacancyCollector(
    private val viewModel: PropertyListViewModel,
    private val onSuccess: () -> Unit
) : FlowCollector<Resource<PropertyV2>> {
    override suspend fun emit(value: Resource<PropertyV2>) {
        when (value) {
            is Resource.Success -> {
                Log.d("PropertyListViewModel", "Successfully updated vacancy")
                // State is set to Success before the list reload starts, so the reload runs after
                // the screen already shows success.
                viewModel._uiState.value = PropertyListViewModel.UiState.Success
                viewModel.loadAllPropertiesV2()
                onSuccess()
            }
            is Resource.Error -> {
                // The server message, or this fallback, only goes to the log; the user always sees
                // the fixed text below.
                val errorMessage = value.message ?: "Failed to update vacancy"
                Log.e("PropertyListViewModel", "Update error: $errorMessage")
                viewModel._uiState.value =
                    PropertyListViewModel.UiState.Error("Could not update vacant units. Please try again.")
            }
            is Resource.Loading -> {
                // Nothing to do while loading
            }
        }
    }
}
