package com.alrovo.thepinnacle.presentation.common.property

import android.util.Log
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps basic-info update results to UI state; same order as the vacancy collector: state, reload,
 * then the callback.
 */
internal class BasicInfoCollector(
    private val viewModel: PropertyListViewModel,
    private val onSuccess: () -> Unit
) : FlowCollector<Resource<PropertyV2>> {
    override suspend fun emit(value: Resource<PropertyV2>) {
        when (value) {
            is Resource.Success -> {
                Log.d("PropertyListViewModel", "Successfully updated basic info")
                viewModel._uiState.value = PropertyListViewModel.UiState.Success
                // Reload comes before onSuccess so the caller's callback runs after the refreshed
                // list load has been requested.
                viewModel.loadAllPropertiesV2()
                onSuccess()
            }
            is Resource.Error -> {
                // The detailed message is logged only, never shown; the user always gets the
                // generic error.
                val errorMessage = value.message ?: "Failed to update property"
                Log.e("PropertyListViewModel", "Update error: $errorMessage")
                viewModel._uiState.value = PropertyListViewModel.UiState.Error("Could not update property. Please try again.")
            }
            is Resource.Loading -> {
                // Nothing to do while loading
            }
        }
    }
}
