package com.alrovo.thepinnacle.presentation.common.property

import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Relays a delete flow; on success it triggers a full reload of the V2 list rather than removing
 * one item locally.
 */
private class DeletePropertyV2Collector(
    private val viewModel: PropertyListViewModel,
    private val onSuccess: () -> Unit,
) : FlowCollector<Resource<String>> {
    override suspend fun emit(value: Resource<String>) {
        when (value) {
            is Resource.Loading -> {
                viewModel._uiState.value = PropertyListViewModel.UiState.Loading
            }
            is Resource.Success -> {
                // The reload publishes its own Loading and Success states through the V2 load
                // path.
                viewModel.loadAllPropertiesV2()
                onSuccess()
            }
            is Resource.Error -> {
                viewModel._uiState.value =
                    PropertyListViewModel.UiState.Error(value.message ?: "Failed to delete property")
            }
        }
    }
}
