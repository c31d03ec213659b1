/*
 * Holds the comment screen's state for one post as read-only StateFlows, each backed by a private
 * MutableStateFlow. Every action collects a Flow of Resource from CommentRepository inside
 * viewModelScope. On Success, the action patches the in-memory comment list and the per-comment
 * replies map in place instead of reloading. The selected image is shared input that createComment
 * and replyToComment both read at launch, and a successful post clears it. Expanding a comment
 * fetches its replies only when that comment id has no cached entry yet.
 */
package com.alrovo.thepinnacle.presentation.components

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.domain.model.PostComment
import com.alrovo.thepinnacle.domain.repository.CommentRepository
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * CommentsViewModel
 * 
 * Manages state for comments including:
 * - Loading and displaying comments
 * - Creating new comments and replies
 * - Like/unlike functionality for comments
 * - Image selection for comments
 */
@HiltViewModel
class CommentsViewModel @Inject constructor(
    private val commentRepository: CommentRepository
) : ViewModel() {

    // ============= UI State =============

    private val _comments = MutableStateFlow<List<PostComment>>(emptyList())
    /**
     * Replaced wholesale by loadComments, then patched locally by createComment, replyToComment,
     * deleteComment and like updates.
     */
    val comments: StateFlow<List<PostComment>> = _comments.asStateFlow()

    /**
     * Tracks only loadComments; creating comments and replies reports through createCommentState
     * instead.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Shared by createComment and replyToComment, so a UI observing it cannot tell which one
     * produced a result. It stays at Success or Error until resetCreateCommentState sets it back
     * to Idle.
     */
    private val _createCommentState = MutableStateFlow<CreateCommentState>(CreateCommentState.Idle)
    val createCommentState: StateFlow<CreateCommentState> = _createCommentState.asStateFlow()

    /**
     * Cleared only after a successful create or reply, so a failed post keeps the image for
     * another attempt.
     */
    private val _selectedImageUri = MutableStateFlow<Uri?>(null)
    val selectedImageUri: StateFlow<Uri?> = _selectedImageUri.asStateFlow()

    // Reply mode - which comment are we replying to
    private val _replyingToComment = MutableStateFlow<PostComment?>(null)
    /**
     * Set through setReplyingTo and cleared after a successful reply. replyToComment takes its
     * target id as a parameter rather than reading this value.
     */
    val replyingToComment: StateFlow<PostComment?> = _replyingToComment.asStateFlow()

    // Expanded comments tracking
    private val _expandedComments = MutableStateFlow<Set<Int>>(emptySet())
    /**
     * Removing an id here keeps its repliesMap entry, so collapsing and re-expanding reuses the
     * cached replies.
     */
    val expandedComments: StateFlow<Set<Int>> = _expandedComments.asStateFlow()

    // Replies cache per comment
    private val _repliesMap = MutableStateFlow<Map<Int, List<PostComment>>>(emptyMap())
    /**
     * Keyed by parent comment id. A missing key means no reply list has been stored, and
     * toggleCommentExpansion uses that to decide whether to fetch.
     */
    val repliesMap: StateFlow<Map<Int, List<PostComment>>> = _repliesMap.asStateFlow()

    /**
     * Only the comments collector is kept for cancellation. Reply, create, like and delete
     * coroutines run until they finish or viewModelScope is cleared.
     */
    private var commentsJob: Job? = null

    /**
     * Load comments for a post
     */
    fun loadComments(postId: Int) {
        commentsJob?.cancel()
        commentsJob = viewModelScope.launch {
            // Set before collecting so the UI shows loading even when the flow emits no Loading of
            // its own.
            _uiState.value = UiState.Loading
            // Each call cancels the previous collector, so an earlier post's late answer never
            // overwrites this post's comments.
            commentRepository.getComments(postId).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        // A Success with null data counts as an empty list, not as an error.
                        _comments.value = result.data ?: emptyList()
                        _uiState.value = UiState.Success
                    }
                    is Resource.Error -> {
                        // The previous comment list is left in place, so it stays visible
                        // alongside the error.
                        _uiState.value = UiState.Error(result.message ?: "Failed to load comments")
                    }
                    is Resource.Loading -> {
                        _uiState.value = UiState.Loading
                    }
                }
            }
        }
    }

    /**
     * Load replies for a comment
     */
    fun loadReplies(commentId: Int) {
        // Not tracked, so two calls for the same id run two collectors, and whichever Success
        // arrives last wins for that key.
        viewModelScope.launch {
            commentRepository.getReplies(commentId).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        val replies = result.data ?: emptyList()
                        // Adding a pair to a map builds a new map that replaces only this
                        // comment's list. Because the map is a new instance with new content, the
                        // StateFlow emits the update.
                        _repliesMap.value = _repliesMap.value + (commentId to replies)
                    }
                    is Resource.Error, is Resource.Loading -> { /* Ignored */ }
                }
            }
        }
    }

    /**
     * Create a new comment
     */
    fun createComment(postId: Int, content: String) {
        // Text that is only spaces, with no image, is rejected here. Blank text with an image
        // passes, which allows image-only comments.
        if (content.isBlank() && _selectedImageUri.value == null) {
            _createCommentState.value = CreateCommentState.Error("Comment cannot be empty")
            return
        }

        viewModelScope.launch {
            _createCommentState.value = CreateCommentState.Loading
            // The image is read once when the call launches, so picking another image mid-request
            // does not change what is sent.
            commentRepository.createComment(postId, content, _selectedImageUri.value).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        // A Success carrying null data is reported as an error, and the image is
                        // kept.
                        result.data?.let { newComment ->
                            // Add the new comment to the list
                            _comments.value = _comments.value + newComment
                            _createCommentState.value = CreateCommentState.Success(newComment)
                            _selectedImageUri.value = null
                        } ?: run {
                            _createCommentState.value = CreateCommentState.Error("Failed to create comment")
                        }
                    }
                    is Resource.Error -> {
                        _createCommentState.value = CreateCommentState.Error(
                            result.message ?: "Failed to create comment"
                        )
                    }
                    is Resource.Loading -> {
                        _createCommentState.value = CreateCommentState.Loading
                    }
                }
            }
        }
    }

    /**
     * Reply to a comment
     */
    fun replyToComment(commentId: Int, content: String) {
        if (content.isBlank() && _selectedImageUri.value == null) {
            _createCommentState.value = CreateCommentState.Error("Reply cannot be empty")
            return
        }

        viewModelScope.launch {
            _createCommentState.value = CreateCommentState.Loading
            // Follows the same Success, Error and Loading handling as createComment, but writes
            // into the replies cache instead of the top-level list.
            commentRepository.replyToComment(commentId, content, _selectedImageUri.value).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        result.data?.let { reply ->
                            // Add the reply to the replies cache
                            val currentReplies = _repliesMap.value[commentId] ?: emptyList()
                            // The infix call `to` binds looser than `+`, so this pairs commentId
                            // with the list that already includes the new reply. For example, two
                            // cached replies become three.
                            _repliesMap.value = _repliesMap.value + (commentId to currentReplies + reply)
                            
                            // Update reply count on the parent comment
                            _comments.value = _comments.value.map { comment ->
                                if (comment.id == commentId) {
                                    // Only a parent found in the top-level list is updated, for
                                    // example replyCount 3 becomes 4. A parent that sits only
                                    // inside repliesMap keeps its count.
                                    comment.copy(replyCount = comment.replyCount + 1)
                                } else comment
                            }
                            _createCommentState.value = CreateCommentState.Success(reply)
                            _selectedImageUri.value = null
                            // The reply target is reset only on success, so after an error the UI
                            // remains in reply mode.
                            _replyingToComment.value = null
                        } ?: run {
                            _createCommentState.value = CreateCommentState.Error("Failed to create reply")
                        }
                    }
                    is Resource.Error -> {
                        _createCommentState.value = CreateCommentState.Error(
                            result.message ?: "Failed to create reply"
                        )
                    }
                    is Resource.Loading -> {
                        _createCommentState.value = CreateCommentState.Loading
                    }
                }
            }
        }
    }

    /**
     * Like a comment
     */
    fun likeComment(commentId: Int) {
        // No optimistic change is made; the count and flag move only after the repository reports
        // Success.
        viewModelScope.launch {
            commentRepository.likeComment(commentId).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        updateCommentLikeState(commentId, true)
                    }
                    is Resource.Error, is Resource.Loading -> { /* Handle failures silently */ }
                }
            }
        }
    }

    /**
     * Unlike a comment
     */
    fun unlikeComment(commentId: Int) {
        viewModelScope.launch {
            commentRepository.unlikeComment(commentId).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        updateCommentLikeState(commentId, false)
                    }
                    is Resource.Error, is Resource.Loading -> { /* Handle failures silently */ }
                }
            }
        }
    }

    /**
     * Toggle like state for a comment
     */
    fun toggleCommentLike(commentId: Int, currentlyLiked: Boolean) {
        // Trusts the caller's flag rather than isLikedByCurrentUser in state. For example, passing
        // true sends an unlike even if the stored comment shows it as not liked.
        if (currentlyLiked) {
            unlikeComment(commentId)
        } else {
            likeComment(commentId)
        }
    }

    /**
     * Delete a comment
     */
    fun deleteComment(commentId: Int) {
        // Removes the matching id from the top-level list and from every cached reply list. The
        // parent's replyCount and the deleted comment's own repliesMap entry are left unchanged.
        viewModelScope.launch {
            commentRepository.deleteComment(commentId).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        // Remove from comments list
                        _comments.value = _comments.value.filter { it.id != commentId }
                        // Also remove from replies if it's a reply
                        _repliesMap.value = _repliesMap.value.mapValues { (_, replies) ->
                            replies.filter { it.id != commentId }
                        }
                    }
                    is Resource.Error, is Resource.Loading -> { /* Handle failures silently */ }
                }
            }
        }
    }

    /**
     * Set the selected image for the comment
     */
    fun setSelectedImage(uri: Uri?) {
        // Passing null clears the selection.
        _selectedImageUri.value = uri
    }

    /**
     * Set reply mode to target a specific comment
     */
    fun setReplyingTo(comment: PostComment?) {
        _replyingToComment.value = comment
    }

    /**
     * Toggle expanded state for a comment's replies
     */
    fun toggleCommentExpansion(commentId: Int) {
        val currentExpanded = _expandedComments.value
        // Removing the id only collapses the comment; the cached replies are kept.
        _expandedComments.value = if (currentExpanded.contains(commentId)) {
            currentExpanded - commentId
        } else {
            // Load replies when expanding, unless already cached
            if (_repliesMap.value[commentId] == null) {
                // The fetch runs asynchronously, so the id joins the expanded set right away,
                // before any replies arrive.
                loadReplies(commentId)
            }
            currentExpanded + commentId
        }
    }

    /**
     * Reset create comment state
     */
    fun resetCreateCommentState() {
        _createCommentState.value = CreateCommentState.Idle
    }

    /**
     * Applies the change wherever the id appears, whether as a top-level comment or as a reply.
     * Unlike never goes below zero: 5 becomes 4 and 0 stays 0. Like always adds one, even if
     * isLikedByCurrentUser was already true.
     */
    private fun updateCommentLikeState(commentId: Int, liked: Boolean) {
        _comments.value = _comments.value.map { comment ->
            if (comment.id == commentId) {
                comment.copy(
                    likesCount = if (liked) comment.likesCount + 1 else maxOf(0, comment.likesCount - 1),
                    isLikedByCurrentUser = liked
                )
            } else comment
        }
        // Also update in replies
        _repliesMap.value = _repliesMap.value.mapValues { (_, replies) ->
            replies.map { comment ->
                if (comment.id == commentId) {
                    comment.copy(
                        likesCount = if (liked) comment.likesCount + 1 else maxOf(0, comment.likesCount - 1),
                        isLikedByCurrentUser = liked
                    )
                } else comment
            }
        }
    }

    // ============= State Classes =============

    sealed class UiState {
        /**
         * Idle holds only until the first loadComments call.
         */
        object Idle : UiState()
        object Loading : UiState()
        object Success : UiState()
        data class Error(val message: String) : UiState()
    }

    /**
     * Loading, Success and Error are produced by createComment and replyToComment, and
     * resetCreateCommentState returns the state to Idle.
     */
    sealed class CreateCommentState {
        object Idle : CreateCommentState()
        object Loading : CreateCommentState()
        /**
         * Carries the created comment or reply as the repository returned it.
         */
        data class Success(val comment: PostComment) : CreateCommentState()
        data class Error(val message: String) : CreateCommentState()
    }
}
