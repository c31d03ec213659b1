package com.alrovo.thepinnacle.presentation.common.property

import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes into the same V2 list as the other V2 loaders; only the error text differs.
 */
private class LoadMyPropertiesCollector(
    private val viewModel: PropertyListViewModel,
) : FlowCollector<Resource<List<PropertyV2>>> {
    override suspend fun emit(value: Resource<List<PropertyV2>>) {
        when (value) {
            is Resource.Loading -> {
                viewModel._uiState.value = PropertyListViewModel.UiState.Loading
            }
            is Resource.Success -> {
                // Null data becomes an empty list and overwrites whatever the list held.
                viewModel._propertiesV2.value = value.data ?: emptyList()
                viewModel._uiState.value = PropertyListViewModel.UiState.Success
            }
            is Resource.Error -> {
                viewModel._uiState.value =
                    PropertyListViewModel.UiState.Error(value.message ?: "Failed to load properties")
            }
        }
    }
}
