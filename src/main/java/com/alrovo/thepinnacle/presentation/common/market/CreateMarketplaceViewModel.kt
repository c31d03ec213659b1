/*
 * Runs the form flow for a new marketplace post. The user picks up to five image URIs, then
 * createPost checks the required fields, creates the post through the repository and uploads the
 * images against the returned post id. uiState moves from Idle to Loading, then to UploadingImages
 * only when images are selected, and ends in Success or Error. Images are uploaded only after
 * creation succeeds, because they need the new post's id.
 */
package com.alrovo.thepinnacle.presentation.common.market

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.data.remote.dto.CreateMarketplacePostDto
import com.alrovo.thepinnacle.data.repository.MarketplaceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CreateMarketplaceViewModel @Inject constructor(
    private val repository: MarketplaceRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState

    private val _selectedImages = MutableStateFlow<List<Uri>>(emptyList())
    val selectedImages: StateFlow<List<Uri>> = _selectedImages.asStateFlow()

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        object UploadingImages : UiState()
        object Success : UiState()
        data class Error(val message: String) : UiState()
    }

    fun addImages(uris: List<Uri>) {
        val currentImages = _selectedImages.value.toMutableList()
        // With 3 images already chosen, availableSlots is 2, so only the first two of 4 new URIs
        // are kept. At 5 images, take(0) adds nothing. Duplicates are not filtered, and each copy
        // uses a slot.
        val availableSlots = 5 - currentImages.size
        val imagesToAdd = uris.take(availableSlots)
        currentImages.addAll(imagesToAdd)
        _selectedImages.value = currentImages
    }

    fun removeImage(uri: Uri) {
        // filter drops every entry equal to uri, so a URI added twice is removed in one call.
        _selectedImages.value = _selectedImages.value.filter { it != uri }
    }

    fun createPost(
        context: Context,
        brand: String,
        description: String,
        category: String,
        type: String?,
        location: String,
        gender: String?,
        postType: String,
        contactMethod: String,
        contactValue: String,
        price: Double?
    ) {
        // type, gender and price are nullable and skip this check. A field of only whitespace
        // counts as blank. The error is set synchronously, and no request is sent.
        if (brand.isBlank() || description.isBlank() || category.isBlank() ||
            location.isBlank() || postType.isBlank() || contactMethod.isBlank() ||
            contactValue.isBlank()
        ) {
            _uiState.value = UiState.Error("Please fill all required fields")
            return
        }

        viewModelScope.launch {
            try {
                _uiState.value = UiState.Loading

                // 1. Create the post
                val createDto = CreateMarketplacePostDto(
                    brand = brand,
                    description = description,
                    category = category,
                    type = type,
                    location = location,
                    gender = gender,
                    postType = postType,
                    contactMethod = contactMethod,
                    contactValue = contactValue,
                    price = price
                )

                val createResult = repository.createPost(createDto)

                if (createResult.isFailure) {
                    _uiState.value = UiState.Error(
                        createResult.exceptionOrNull()?.message ?: "Failed to create post"
                    )
                    return@launch
                }

                // Cannot throw here because the failure case has already returned above.
                val createdPost = createResult.getOrThrow()

                // 2. Upload images if any
                if (_selectedImages.value.isNotEmpty()) {
                    _uiState.value = UiState.UploadingImages

                    val uploadResult = repository.uploadImages(
                        context = context,
                        postId = createdPost.id,
                        imageUris = _selectedImages.value
                    )

                    if (uploadResult.isSuccess) {
                        _uiState.value = UiState.Success
                    } else {
                        // The post already exists at this point, so an upload failure reports
                        // Error even though the post was created.
                        _uiState.value = UiState.Error(
                            uploadResult.exceptionOrNull()?.message ?: "Failed to upload images"
                        )
                    }
                } else {
                    _uiState.value = UiState.Success
                }

            } catch (e: Exception) {
                // Catches exceptions thrown by the repository calls, as opposed to failures
                // returned inside a Result.
                _uiState.value = UiState.Error(e.message ?: "An error occurred")
            }
        }
    }
}
