package com.alrovo.thepinnacle.presentation.common.property

import android.util.Log
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Relays a pricing update; on success it marks Success, reloads all V2 properties, then notifies
 * the caller.
 */
private class UpdateCategoryPricingCollector(
    private val viewModel: PropertyListViewModel,
    private val onSuccess: () -> Unit,
) : FlowCollector<Resource<PropertyV2>> {
    override suspend fun emit(value: Resource<PropertyV2>) {
        when (value) {
            is Resource.Loading -> Unit
            is Resource.Success -> {
                Log.d("PropertyListViewModel", "Successfully updated pricing")
                viewModel._uiState.value = PropertyListViewModel.UiState.Success
                // The reload emits Loading then Success or Error, overwriting the Success set just
                // above.
                viewModel.loadAllPropertiesV2()
                onSuccess()
            }
            is Resource.Error -> {
                // The detailed message goes only to the log; the user sees the fixed retry text.
                val errorMsg = value.message ?: "Failed to update pricing"
                Log.e("PropertyListViewModel", "Update error: $errorMsg")
                viewModel._uiState.value =
                    PropertyListViewModel.UiState.Error("Could not update pricing. Please try again.")
            }
        }
    }
}
