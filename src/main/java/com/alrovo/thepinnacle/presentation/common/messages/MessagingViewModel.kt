package com.alrovo.thepinnacle.presentation.common.messages

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.domain.model.Conversation
import com.alrovo.thepinnacle.domain.repository.MessagingRepository
import com.alrovo.thepinnacle.fcm.MyFirebaseMessagingService
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for the conversations list (Messages screen)
 */
@HiltViewModel
class MessagingViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val messagingRepository: MessagingRepository
) : ViewModel() {

    private val _conversations = MutableStateFlow<List<Conversation>>(emptyList())
    val conversations: StateFlow<List<Conversation>> = _conversations.asStateFlow()

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    private var conversationsJob: Job? = null

    init {
        // The cached list starts first so rows appear without waiting for the network. The refresh
        // then fills the cache, and every push refreshes again.
        loadConversations()
        refresh()
        viewModelScope.launch {
            MyFirebaseMessagingService.newMessages.collect { refresh() }
        }
    }

    fun loadConversations() {
        // Cancelling the earlier collection ensures only one getConversations flow writes to
        // _conversations.
        conversationsJob?.cancel()
        conversationsJob = viewModelScope.launch {
            messagingRepository.getConversations().collect { result ->
                when (result) {
                    is Resource.Loading -> _uiState.value = UiState.Loading
                    is Resource.Success -> {
                        _conversations.value = result.data ?: emptyList()
                        _uiState.value = UiState.Success
                    }
                    is Resource.Error -> _uiState.value =
                        UiState.Error(result.message ?: "Failed to load conversations")
                }
            }
        }
    }

    /**
     * Sends pending messages, then pulls new ones from the server into the local cache,
     * which the conversations flow picks up.
     */
    fun refresh() {
        // The steps run in order: pending sends go out before new messages are fetched. The sync
        // result is ignored, so the fetch runs even if syncing failed.
        viewModelScope.launch {
            _isRefreshing.value = true
            messagingRepository.syncPendingMessages().collect { }
            messagingRepository.fetchNewMessages().collect { result ->
                if (result is Resource.Error) {
                    // A fetch error only sets uiState. The cached conversations stay as they were.
                    _uiState.value = UiState.Error(result.message ?: "Failed to refresh messages")
                }
            }
            // Reached once the fetch flow completes. Concurrent refreshes share this flag, so the
            // first to finish turns it off.
            _isRefreshing.value = false
        }
    }

    fun startConversation(
        userId: Int,
        userName: String,
        userRole: String,
        userPhone: String? = null,
        onStarted: (Conversation) -> Unit = {}
    ) {
        viewModelScope.launch {
            messagingRepository.startConversation(userId, userName, userRole, userPhone).collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> result.data?.let(onStarted)
                    is Resource.Error -> _uiState.value =
                        UiState.Error(result.message ?: "Failed to start conversation")
                }
            }
        }
    }

    fun markAsRead(conversationId: String) {
        viewModelScope.launch {
            messagingRepository.markAsRead(conversationId).collect { }
        }
    }

    /**
     * Failures go to uiState. A successful delete reaches the list through the conversations flow.
     */
    fun deleteConversation(conversationId: String) {
        viewModelScope.launch {
            messagingRepository.deleteConversation(conversationId).collect { result ->
                if (result is Resource.Error) {
                    _uiState.value = UiState.Error(result.message ?: "Failed to delete conversation")
                }
            }
        }
    }

    fun setArchiveStatus(conversationId: String, archived: Boolean) {
        viewModelScope.launch {
            messagingRepository.setArchiveStatus(conversationId, archived).collect { result ->
                if (result is Resource.Error) {
                    _uiState.value = UiState.Error(result.message ?: "Failed to update conversation")
                }
            }
        }
    }

    fun resetState() {
        _uiState.value = UiState.Idle
    }

    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState()
        data object Success : UiState()
        data class Error(val message: String) : UiState()
    }
}
