package com.alrovo.thepinnacle.presentation.common.property

import android.util.Log
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Records deletion failure into a shared flag the caller reads after collecting; success never
 * sets the flag, so it must start true.
 */
internal class ImageDeletionCollector(
    private val deletionSuccess: Ref.BooleanRef,
    private val viewModel: PropertyListViewModel,
    private val imagesToDelete: List<String>,
) : FlowCollector<Resource<String>> {
    override suspend fun emit(value: Resource<String>) {
        when (value) {
            is Resource.Success -> {
                // Success only logs and leaves UI state and the flag untouched, so the caller
                // decides what happens next.
                Log.d("PropertyListViewModel", "Deleted ${imagesToDelete.size} image(s)")
            }

            is Resource.Error -> {
                deletionSuccess.element = false
                val errorMessage = value.message ?: "Failed to delete images"
                Log.e("PropertyListViewModel", "Delete error: $errorMessage")
                viewModel._uiState.value = PropertyListViewModel.UiState.Error("Could not delete images. Please try again.")
            }

            is Resource.Loading -> {
                // Nothing to do while loading
            }
        }
    }
}
