package com.alrovo.thepinnacle.presentation.common.property

import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shares the V2 list with the load-all and my-properties loaders, so whichever finishes last wins.
 */
private class LoadFilteredPropertiesV2Collector(
    private val viewModel: PropertyListViewModel,
) : FlowCollector<Resource<List<PropertyV2>>> {
    override suspend fun emit(value: Resource<List<PropertyV2>>) {
        when (value) {
            is Resource.Loading -> {
                viewModel._uiState.value = PropertyListViewModel.UiState.Loading
            }
            is Resource.Success -> {
                // Null data becomes an empty list, replacing any earlier unfiltered results.
                viewModel._propertiesV2.value = value.data ?: emptyList()
                viewModel._uiState.value = PropertyListViewModel.UiState.Success
            }
            is Resource.Error -> {
                viewModel._uiState.value =
                    PropertyListViewModel.UiState.Error(value.message ?: "Failed to load filtered properties")
            }
        }
    }
}
