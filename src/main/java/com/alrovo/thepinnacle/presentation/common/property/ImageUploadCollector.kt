package com.alrovo.thepinnacle.presentation.common.property

import android.net.Uri
import android.util.Log
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Writes the upload outcome into a shared flag, so the caller can branch after collection without
 * a return value.
 */
internal class ImageUploadCollector(
    private val uploadSuccess: Ref.BooleanRef,
    private val newImages: List<Uri>,
    private val viewModel: PropertyListViewModel,
    private val onSuccess: () -> Unit,
) : FlowCollector<Resource<String>> {
    override suspend fun emit(value: Resource<String>) {
        when (value) {
            is Resource.Success -> {
                // Set on every success, so a later error emission in the same flow overwrites it
                // with false.
                uploadSuccess.element = true
                Log.d("PropertyListViewModel", "Uploaded ${newImages.size} image(s)")
                // Unlike deletion, success here publishes Success, reloads the list and runs
                // onSuccess.
                viewModel._uiState.value = PropertyListViewModel.UiState.Success
                viewModel.loadAllPropertiesV2()
                onSuccess()
            }

            is Resource.Error -> {
                uploadSuccess.element = false
                val errorMessage = value.message ?: "Failed to upload images"
                Log.e("PropertyListViewModel", "Upload error: $errorMessage")
                // The error text points at connectivity; the server message goes only to the log.
                viewModel._uiState.value =
                    PropertyListViewModel.UiState.Error("Could not upload new images. Please check your connection and try again.")
            }

            is Resource.Loading -> {
                // Nothing to do while loading
            }
        }
    }
}
