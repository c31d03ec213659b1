package com.alrovo.thepinnacle.presentation.common.property

import com.alrovo.thepinnacle.domain.model.Property
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Feeds the legacy Property list and UI state from one load flow.
 */
private class LoadAllPropertiesCollector(
    private val viewModel: PropertyListViewModel,
) : FlowCollector<Resource<List<Property>>> {
    override suspend fun emit(value: Resource<List<Property>>) {
        when (value) {
            is Resource.Loading -> {
                // Loading leaves the previous list in place; only the state changes.
                viewModel._uiState.value = PropertyListViewModel.UiState.Loading
            }
            is Resource.Success -> {
                // A Success with null data is treated as an empty list, so the list never holds
                // null.
                viewModel._properties.value = value.data ?: emptyList()
                viewModel._uiState.value = PropertyListViewModel.UiState.Success
            }
            is Resource.Error -> {
                viewModel._uiState.value =
                    PropertyListViewModel.UiState.Error(value.message ?: "Failed to load properties")
            }
        }
    }
}
