package com.alrovo.thepinnacle.presentation.common.property

import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * On success removes the id locally instead of reloading the saved list.
 */
private class UnsavePropertyCollector(
    private val viewModel: PropertyListViewModel,
    private val propertyId: Int,
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit,
) : FlowCollector<Resource<String>> {
    override suspend fun emit(value: Resource<String>) {
        when (value) {
            is Resource.Loading -> Unit
            is Resource.Success -> {
                // Set subtraction: removing an absent id leaves the set unchanged.
                viewModel._savedPropertyIds.value = viewModel._savedPropertyIds.value - propertyId
                onSuccess()
            }
            is Resource.Error -> onError(value.message ?: "Failed to unsave property")
        }
    }
}
