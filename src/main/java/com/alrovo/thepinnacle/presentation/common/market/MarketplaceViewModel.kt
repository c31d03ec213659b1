/*
 * Keeps the marketplace post list, a load status and pending share data for a screen, calling the
 * repository inside viewModelScope. Every fetch goes through loadPosts, which sets Loading and
 * then either replaces the posts and sets Success, or sets Error with the failure message or a
 * fallback. A successful delete reloads the list, and sharing publishes ShareData until
 * clearShareData resets it.
 */
package com.alrovo.thepinnacle.presentation.common.market

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.data.remote.dto.MarketplacePostDto
import com.alrovo.thepinnacle.data.repository.MarketplaceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MarketplaceViewModel @Inject constructor(
    private val repository: MarketplaceRepository
) : ViewModel() {

    private val _posts = MutableStateFlow<List<MarketplacePostDto>>(emptyList())
    val posts: StateFlow<List<MarketplacePostDto>> = _posts

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState

    private val _shareData = MutableStateFlow<ShareData?>(null)
    val shareData: StateFlow<ShareData?> = _shareData

    /**
     * Creating the ViewModel starts an unfiltered load at once, so uiState leaves Idle right away.
     */
    init {
        loadPosts()
    }

    fun loadPosts(category: String? = null, search: String? = null) {
        viewModelScope.launch {
            _uiState.value = UiState.Loading
            
            // On failure the previous posts stay in place and only uiState changes.
            repository.getAllPosts(category, search).fold(
                onSuccess = {
                    _posts.value = it
                    _uiState.value = UiState.Success
                },
                onFailure = {
                    _uiState.value = UiState.Error(it.message ?: "Failed to load posts")
                }
            )
        }
    }

    /**
     * Only the search is passed, so a search drops any category filter, and filterByCategory drops
     * any search.
     */
    fun searchPosts(query: String) {
        loadPosts(search = query)
    }

    fun filterByCategory(category: String) {
        loadPosts(category = category)
    }

    fun deletePost(postId: Int) {
        viewModelScope.launch {
            // On success the list reloads with no filters, which clears any active search or
            // category.
            repository.deletePost(postId).fold(
                onSuccess = {
                    loadPosts()
                },
                onFailure = {
                    _uiState.value = UiState.Error(it.message ?: "Failed to delete post")
                }
            )
        }
    }

    fun sharePost(postId: Int) {
        viewModelScope.launch {
            repository.sharePost(postId).fold(
                onSuccess = {
                    val shareUrl = it["shareUrl"] as? String ?: ""
                    val shareText = it["shareText"] as? String ?: ""
                    _shareData.value = ShareData(shareUrl, shareText)
                },
                onFailure = {
                    _uiState.value = UiState.Error(it.message ?: "Failed to generate share link")
                }
            )
        }
    }

    /**
     * StateFlow skips values equal to the current one, so clearing lets an identical share be
     * emitted again.
     */
    fun clearShareData() {
        _shareData.value = null
    }

    data class ShareData(
        val shareUrl: String,
        val shareText: String
    )

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        object Success : UiState()
        data class Error(val message: String) : UiState()
    }
}
