/*
 * Holds the state for editing an existing marketplace post: it loads the post, tracks which stored
 * image URLs the user drops and which new local images they add, then saves the text changes and
 * uploads any new images. loadPost has to run first, because it fills the existing URL list that
 * addNewImages and updatePost read. Screen progress goes through one UiState flow, from Loading to
 * Idle, then Updating, optionally UploadingImages, and finally Success or Error. Removals are kept
 * in their own list instead of being cut from the existing URLs, so a removed image can be
 * restored until the post is saved.
 */
package com.alrovo.thepinnacle.presentation.common.market

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.data.remote.dto.CreateMarketplacePostDto
import com.alrovo.thepinnacle.data.remote.dto.MarketplacePostDto
import com.alrovo.thepinnacle.data.repository.MarketplaceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class EditMarketplaceViewModel @Inject constructor(
    private val repository: MarketplaceRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState

    private val _post = MutableStateFlow<MarketplacePostDto?>(null)
    val post: StateFlow<MarketplacePostDto?> = _post.asStateFlow()

    private val _selectedNewImages = MutableStateFlow<List<Uri>>(emptyList())
    val selectedNewImages: StateFlow<List<Uri>> = _selectedNewImages.asStateFlow()

    private val _existingImageUrls = MutableStateFlow<List<String>>(emptyList())
    val existingImageUrls: StateFlow<List<String>> = _existingImageUrls.asStateFlow()

    private val _imagesToRemove = MutableStateFlow<List<String>>(emptyList())
    val imagesToRemove: StateFlow<List<String>> = _imagesToRemove.asStateFlow()

    fun loadPost(postId: Int) {
        viewModelScope.launch {
            _uiState.value = UiState.Loading

            repository.getPostById(postId)
                .onSuccess { postDto ->
                    _post.value = postDto
                    // Parse existing image URLs from comma-separated string
                    val urls = postDto.mediaUrl?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
                    // For example, "a.jpg, ,b.jpg" becomes ["a.jpg", "b.jpg"], and a null mediaUrl
                    // gives an empty list.
                    _existingImageUrls.value = urls
                    _uiState.value = UiState.Idle
                }
                .onFailure { error ->
                    _uiState.value = UiState.Error(error.message ?: "Failed to load post")
                }
        }
    }

    fun addNewImages(uris: List<Uri>) {
        val current = _selectedNewImages.value.toMutableList()
        // Calculate how many existing images remain (not marked for removal)
        val remainingExistingCount = _existingImageUrls.value.count { it !in _imagesToRemove.value }
        // Caps the total at five images. For example, with 2 existing URLs (1 marked removed) and
        // 1 new image already picked, 5 - 1 - 1 = 3 slots, so passing 4 URIs keeps only the first
        // 3. When the count is negative it is raised to 0, so nothing is added.
        val availableSlots = 5 - current.size - remainingExistingCount
        val newUris = uris.take(availableSlots.coerceAtLeast(0))
        current.addAll(newUris)
        _selectedNewImages.value = current
    }

    fun removeNewImage(uri: Uri) {
        // Drops every entry equal to the URI, not just the first.
        _selectedNewImages.value = _selectedNewImages.value.filter { it != uri }
    }

    fun removeExistingImage(url: String) {
        val toRemove = _imagesToRemove.value.toMutableList()
        // Calling this twice for one URL stores it twice, but restoreExistingImage removes all
        // copies, so a single restore still undoes it.
        toRemove.add(url)
        _imagesToRemove.value = toRemove
    }

    fun restoreExistingImage(url: String) {
        val toRemove = _imagesToRemove.value.toMutableList()
        toRemove.removeAll { it == url }
        _imagesToRemove.value = toRemove
    }

    fun isExistingImageRemoved(url: String): Boolean {
        // Reads the current snapshot only; to react to changes, observe imagesToRemove.
        return _imagesToRemove.value.contains(url)
    }

    fun updatePost(
        context: Context,
        postId: Int,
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
        // Runs before any coroutine starts, so a blank required field sets Error at once and makes
        // no repository call. Type, gender and price are optional and are not checked.
        if (brand.isBlank() || description.isBlank() || category.isBlank() ||
            location.isBlank() || postType.isBlank() || contactMethod.isBlank() || contactValue.isBlank()) {
            _uiState.value = UiState.Error("Please fill all required fields")
            return
        }

        viewModelScope.launch {
            try {
                _uiState.value = UiState.Updating

                // Filter out removed images from existing URLs
                val remainingExistingUrls = _existingImageUrls.value.filter { 
                    !_imagesToRemove.value.contains(it) 
                }
                // For example, kept URLs ["a", "b"] give "a,b", and with none kept the field is
                // sent as null instead of an empty string.
                val mediaUrl = remainingExistingUrls.joinToString(",").ifEmpty { null }

                // Update post text data
                val updateData = CreateMarketplacePostDto(
                    brand = brand,
                    description = description,
                    category = category,
                    type = type,
                    location = location,
                    gender = gender,
                    postType = postType,
                    contactMethod = contactMethod,
                    contactValue = contactValue,
                    mediaUrl = mediaUrl,
                    price = price
                )

                // The text and the remaining URLs are saved first. New images are uploaded only
                // after this succeeds, using the id from the returned post.
                val updateResult = repository.updatePost(postId, updateData)

                if (updateResult.isFailure) {
                    _uiState.value = UiState.Error(
                        updateResult.exceptionOrNull()?.message ?: "Failed to update post"
                    )
                    return@launch
                }

                val updatedPost = updateResult.getOrThrow()

                // Upload new images if any
                if (_selectedNewImages.value.isNotEmpty()) {
                    _uiState.value = UiState.UploadingImages
                    val imageResult = repository.uploadImages(
                        context,
                        updatedPost.id,
                        _selectedNewImages.value
                    )
                    // The text update is already saved at this point, so an Error here concerns
                    // only the image upload.
                    if (imageResult.isSuccess) {
                        _uiState.value = UiState.Success
                    } else {
                        _uiState.value = UiState.Error(
                            imageResult.exceptionOrNull()?.message ?: "Failed to upload images"
                        )
                    }
                } else {
                    _uiState.value = UiState.Success
                }

            } catch (e: Exception) {
                // Catches exceptions thrown inside the block, such as from getOrThrow or the
                // repository calls, and shows them as Error.
                _uiState.value = UiState.Error(e.message ?: "An error occurred")
            }
        }
    }

    fun resetState() {
        // Lets the screen clear a handled Success or Error without loading the post again.
        _uiState.value = UiState.Idle
    }

    /**
     * Error carries a message for display. The other states are singletons, so the UI can compare
     * them directly.
     */
    sealed class UiState {
        object Loading : UiState()
        object Idle : UiState()
        object Updating : UiState()
        object UploadingImages : UiState()
        object Success : UiState()
        data class Error(val message: String) : UiState()
    }
}
