/*
 * Holds the state of a tenant post feed and passes each user action to TenantPostRepository. Each
 * action launches a coroutine in viewModelScope, collects the repository's Resource flow, and
 * turns Success, Error and Loading into StateFlows that the UI observes. The posts list is the
 * shared state: likes, shares, comment counts and deletes patch it in place after a Success, while
 * creating a post reloads the whole list. Comments for one selected post keep their own list and
 * status, which resetCommentsState clears.
 */
package com.alrovo.thepinnacle.presentation.tenant

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.domain.model.PostComment
import com.alrovo.thepinnacle.domain.model.TenantPost
import com.alrovo.thepinnacle.domain.repository.TenantPostRepository
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TenantPostViewModel @Inject constructor(
    private val tenantPostRepository: TenantPostRepository
) : ViewModel() {

    /**
     * Overall status of the feed. Loading, creating and deleting posts all write it, so a failed
     * delete replaces an earlier Success with Error.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _posts = MutableStateFlow<List<TenantPost>>(emptyList())
    val posts: StateFlow<List<TenantPost>> = _posts.asStateFlow()

    /**
     * Only resetCreatePostState assigns this flow in the shown code; createPost reports its
     * progress through uiState.
     */
    private val _createPostState = MutableStateFlow<CreatePostState>(CreatePostState.Idle)
    val createPostState: StateFlow<CreatePostState> = _createPostState.asStateFlow()

    // Comments
    private val _selectedPostComments = MutableStateFlow<List<PostComment>>(emptyList())
    val selectedPostComments: StateFlow<List<PostComment>> = _selectedPostComments.asStateFlow()

    /**
     * Kept apart from uiState, so a comment failure changes the comments status without touching
     * the feed status.
     */
    private val _commentsUiState = MutableStateFlow<CommentsUiState>(CommentsUiState.Idle)
    val commentsUiState: StateFlow<CommentsUiState> = _commentsUiState.asStateFlow()

    /**
     * Starts the first fetch as soon as Hilt creates the view model, so the screen does not need
     * to request it.
     */
    init {
        loadPosts()
    }

    fun loadPosts() {
        viewModelScope.launch {
            _uiState.value = UiState.Loading
            
            // Every emission is handled in order. A Success with null data becomes an empty list,
            // so posts never holds null.
            tenantPostRepository.getPosts().collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        _posts.value = resource.data ?: emptyList()
                        _uiState.value = UiState.Success
                    }
                    is Resource.Error -> {
                        _uiState.value = UiState.Error(resource.message ?: "Failed to load posts")
                    }
                    is Resource.Loading -> {
                        _uiState.value = UiState.Loading
                    }
                }
            }
        }
    }

    /**
     * Runs the same full fetch again and resets uiState to Loading first.
     */
    fun retry() {
        loadPosts()
    }

    fun createPost(content: String, imageUri: Uri? = null) {
        viewModelScope.launch {
            _uiState.value = UiState.Loading

            // On Success, loadPosts is launched, which sets Loading again and replaces the whole
            // list. The new post appears only once the server returns it.
            tenantPostRepository.createPost(content, imageUri).collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        _uiState.value = UiState.Success
                        // Reload posts to include the new one
                        loadPosts()
                    }
                    is Resource.Error -> {
                        _uiState.value = UiState.Error(resource.message ?: "Failed to create post")
                    }
                    is Resource.Loading -> {
                        _uiState.value = UiState.Loading
                    }
                }
            }
        }
    }

    fun resetCreatePostState() {
        _createPostState.value = CreatePostState.Idle
    }

    fun likePost(postId: Int) {
        viewModelScope.launch {
            // The count changes only after the repository reports Success, and the feed is not
            // fetched again. For example, a post with 4 likes shows 5.
            tenantPostRepository.likePost(postId).collect { resource ->
                if (resource is Resource.Success) {
                    // Update the post in the list
                    _posts.value = _posts.value.map { post ->
                        if (post.id == postId) {
                            post.copy(likesCount = post.likesCount + 1, isLikedByCurrentUser = true)
                        } else post
                    }
                }
            }
        }
    }

    fun unlikePost(postId: Int) {
        viewModelScope.launch {
            tenantPostRepository.unlikePost(postId).collect { resource ->
                if (resource is Resource.Success) {
                    // Update the post in the list
                    _posts.value = _posts.value.map { post ->
                        if (post.id == postId) {
                            // maxOf keeps the count from going negative: 3 becomes 2, but 0 stays
                            // 0.
                            post.copy(likesCount = maxOf(0, post.likesCount - 1), isLikedByCurrentUser = false)
                        } else post
                    }
                }
            }
        }
    }

    /**
     * The caller supplies the current liked state. True sends an unlike, and false sends a like.
     */
    fun toggleLike(postId: Int, currentlyLiked: Boolean) {
        if (currentlyLiked) {
            unlikePost(postId)
        } else {
            likePost(postId)
        }
    }

    // ==================== Comments ====================

    fun loadComments(postId: Int) {
        viewModelScope.launch {
            _commentsUiState.value = CommentsUiState.Loading

            // Same pattern as loadPosts, but the result goes into the separate comments list and
            // status for the given post.
            tenantPostRepository.getComments(postId).collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        _selectedPostComments.value = resource.data ?: emptyList()
                        _commentsUiState.value = CommentsUiState.Success
                    }
                    is Resource.Error -> {
                        _commentsUiState.value = CommentsUiState.Error(resource.message ?: "Failed to load comments")
                    }
                    is Resource.Loading -> {
                        _commentsUiState.value = CommentsUiState.Loading
                    }
                }
            }
        }
    }

    fun addComment(postId: Int, content: String) {
        viewModelScope.launch {
            // Loading is ignored, so the comments status stays unchanged while the comment is
            // sent. A Success bumps the post's commentsCount locally, for example from 2 to 3, and
            // then refetches that post's comments, which sets the status to Loading again.
            tenantPostRepository.addComment(postId, content).collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // Update the post's comment count
                        _posts.value = _posts.value.map { post ->
                            if (post.id == postId) {
                                post.copy(commentsCount = post.commentsCount + 1)
                            } else post
                        }
                        // Reload comments to show the new one
                        loadComments(postId)
                    }
                    is Resource.Error -> {
                        _commentsUiState.value = CommentsUiState.Error(resource.message ?: "Failed to add comment")
                    }
                    is Resource.Loading -> {
                    }
                }
            }
        }
    }

    // ==================== Share ====================

    fun sharePost(postId: Int) {
        viewModelScope.launch {
            tenantPostRepository.sharePost(postId).collect { resource ->
                if (resource is Resource.Success) {
                    // Update the post's shares count
                    _posts.value = _posts.value.map { post ->
                        if (post.id == postId) {
                            // Adds one share to the matching post after Success, for example 7
                            // becomes 8. Errors and Loading are ignored.
                            post.copy(sharesCount = post.sharesCount + 1)
                        } else post
                    }
                }
            }
        }
    }

    // ==================== Delete ====================

    fun deletePost(postId: Int) {
        viewModelScope.launch {
            // Success drops every post with this id from the local list. An Error is shown through
            // the feed-wide uiState, and Loading is ignored.
            tenantPostRepository.deletePost(postId).collect { resource ->
                if (resource is Resource.Success) {
                    // Remove post from the list locally
                    _posts.value = _posts.value.filter { it.id != postId }
                } else if (resource is Resource.Error) {
                    _uiState.value = UiState.Error(resource.message ?: "Failed to delete post")
                }
            }
        }
    }

    /**
     * Empties the list as well as the status, so comments from one post are not shown briefly when
     * another post's comments open.
     */
    fun resetCommentsState() {
        _selectedPostComments.value = emptyList()
        _commentsUiState.value = CommentsUiState.Idle
    }

    /**
     * Idle is only the starting value, because init triggers loadPosts at once.
     */
    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        object Success : UiState()
        data class Error(val message: String) : UiState()
    }

    sealed class CreatePostState {
        object Idle : CreatePostState()
        object Loading : CreatePostState()
        /**
         * Unlike UiState, Success here carries the created post.
         */
        data class Success(val post: TenantPost) : CreatePostState()
        data class Error(val message: String) : CreatePostState()
    }

    /**
     * Same shape as UiState, but it tracks only the comments list.
     */
    sealed class CommentsUiState {
        object Idle : CommentsUiState()
        object Loading : CommentsUiState()
        object Success : CommentsUiState()
        data class Error(val message: String) : CommentsUiState()
    }
}
