package com.alrovo.thepinnacle.presentation.common.property

import com.alrovo.thepinnacle.domain.model.Property
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes into the same legacy list as the load-all loader, replacing its contents.
 */
private class LoadPropertiesForSaleCollector(
    private val viewModel: PropertyListViewModel,
) : FlowCollector<Resource<List<Property>>> {
    override suspend fun emit(value: Resource<List<Property>>) {
        when (value) {
            is Resource.Loading -> {
                viewModel._uiState.value = PropertyListViewModel.UiState.Loading
            }
            is Resource.Success -> {
                // Null data becomes an empty list, so the list is never null.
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
