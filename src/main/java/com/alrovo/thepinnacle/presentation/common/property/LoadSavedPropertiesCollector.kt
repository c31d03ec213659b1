package com.alrovo.thepinnacle.presentation.common.property

import android.util.Log
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Rebuilds the saved-id set from the server list; it never touches the UI state, so failures stay
 * silent to the user.
 */
private class LoadSavedPropertiesCollector(
    private val viewModel: PropertyListViewModel,
) : FlowCollector<Resource<List<PropertyV2>>> {
    override suspend fun emit(value: Resource<List<PropertyV2>>) {
        when (value) {
            is Resource.Loading -> Unit
            is Resource.Success -> {
                // Duplicate ids collapse in the set; null data clears the set to empty.
                viewModel._savedPropertyIds.value = value.data?.map { it.id }?.toSet() ?: emptySet()
            }
            is Resource.Error -> {
                Log.e("PropertyListViewModel", "Failed to load saved properties: ${value.message}")
            }
        }
    }
}
