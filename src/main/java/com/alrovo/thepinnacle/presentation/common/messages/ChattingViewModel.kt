package com.alrovo.thepinnacle.presentation.common.messages

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.data.local.entity.SyncStatus
import com.alrovo.thepinnacle.domain.model.Conversation
import com.alrovo.thepinnacle.domain.model.Message
import com.alrovo.thepinnacle.domain.repository.MessagingRepository
import com.alrovo.thepinnacle.fcm.MyFirebaseMessagingService
import com.alrovo.thepinnacle.util.Resource
import com.alrovo.thepinnacle.worker.MessageSyncWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for the chat with one user (Chat screen)
 */
@HiltViewModel
class ChattingViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val messagingRepository: MessagingRepository
) : ViewModel() {

    private val _conversation = MutableStateFlow<Conversation?>(null)
    val conversation: StateFlow<Conversation?> = _conversation.asStateFlow()

    private val _messages = MutableStateFlow<List<Message>>(emptyList())
    val messages: StateFlow<List<Message>> = _messages.asStateFlow()

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _sendState = MutableStateFlow<SendState>(SendState.Idle)
    val sendState: StateFlow<SendState> = _sendState.asStateFlow()

    private var messagesJob: Job? = null

    init {
        // Every new-message push triggers a fetch, but only once a conversation is open. Fetched
        // rows reach the screen through the getMessages flow, not through this call.
        viewModelScope.launch {
            MyFirebaseMessagingService.newMessages.collect { if (_conversation.value != null) fetchNewMessages() }
        }
    }

    /**
     * Opens (or creates) the conversation with the given user and starts observing its messages.
     */
    fun openChat(userId: Int, userName: String, userRole: String = "", userPhone: String? = null) {
        // Each call starts another collection and does not cancel an earlier one.
        viewModelScope.launch {
            messagingRepository.startConversation(userId, userName, userRole, userPhone).collect { result ->
                when (result) {
                    is Resource.Loading -> _uiState.value = UiState.Loading
                    is Resource.Success -> result.data?.let {
                        // The conversation is stored before loading, because markAsRead,
                        // sendMessage and the push handler all return early while it is null.
                        _conversation.value = it
                        loadMessages(it.id)
                        fetchNewMessages()
                    }
                    is Resource.Error -> _uiState.value =
                        UiState.Error(result.message ?: "Failed to open conversation")
                }
            }
        }
    }

    fun loadMessages(conversationId: String) {
        // Cancelling the previous collection ensures only one conversation's messages feed
        // _messages.
        messagesJob?.cancel()
        messagesJob = viewModelScope.launch {
            messagingRepository.getMessages(conversationId).collect { result ->
                when (result) {
                    is Resource.Loading -> _uiState.value = UiState.Loading
                    is Resource.Success -> {
                        val messages = result.data ?: emptyList()
                        _messages.value = messages
                        _uiState.value = UiState.Success
                        // This runs on every emission, and markAsDelivered returns without a call
                        // when nothing is left undelivered.
                        markAsDelivered(messages)
                        // A send that failed stays in Room; the sync worker sends it once online.
                        if (messages.any { it.isMine && it.syncStatus == SyncStatus.FAILED }) {
                            MessageSyncWorker.enqueue(context)
                        }
                        // Any unread incoming message marks the whole conversation as read while
                        // it is on screen.
                        if (messages.any { !it.isMine && !it.isRead }) markAsRead()
                    }
                    is Resource.Error -> _uiState.value =
                        UiState.Error(result.message ?: "Failed to load messages")
                }
            }
        }
    }

    fun fetchNewMessages() {
        viewModelScope.launch {
            // The result is ignored, so a failed fetch shows no error here.
            messagingRepository.fetchNewMessages().collect { }
        }
    }

    fun sendMessage(content: String, imageUrl: String? = null) {
        // Sending is ignored until openChat has produced a conversation.
        val conversation = _conversation.value ?: return
        // Content is trimmed before sending, e.g. "  hi " is sent as "hi". Blank text with an
        // image is still sent.
        if (content.isBlank() && imageUrl == null) return
        viewModelScope.launch {
            messagingRepository.sendMessage(
                receiverId = conversation.userId,
                receiverName = conversation.userName,
                receiverRole = conversation.userRole,
                content = content.trim(),
                imageUrl = imageUrl
            ).collect { result ->
                when (result) {
                    is Resource.Loading -> _sendState.value = SendState.Sending
                    is Resource.Success -> _sendState.value = SendState.Sent
                    is Resource.Error -> _sendState.value =
                        SendState.Error(result.message ?: "Failed to send message")
                }
            }
        }
    }

    fun markAsRead() {
        val conversationId = _conversation.value?.id ?: return
        viewModelScope.launch {
            messagingRepository.markAsRead(conversationId).collect { }
        }
    }

    private fun markAsDelivered(messages: List<Message>) {
        val ids = messages
            .filter { !it.isMine && it.deliveredAt == null }
            .mapNotNull { it.id.toIntOrNull() }
        if (ids.isEmpty()) return
        viewModelScope.launch {
            messagingRepository.markAsDelivered(ids).collect { }
        }
    }

    fun deleteConversation(onDeleted: () -> Unit = {}) {
        val conversationId = _conversation.value?.id ?: return
        viewModelScope.launch {
            // onDeleted runs only on Success. On failure the error goes to uiState and the caller
            // is not told.
            messagingRepository.deleteConversation(conversationId).collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> onDeleted()
                    is Resource.Error -> _uiState.value =
                        UiState.Error(result.message ?: "Failed to delete conversation")
                }
            }
        }
    }

    fun resetSendState() {
        _sendState.value = SendState.Idle
    }

    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState()
        data object Success : UiState()
        data class Error(val message: String) : UiState()
    }

    sealed class SendState {
        data object Idle : SendState()
        data object Sending : SendState()
        data object Sent : SendState()
        data class Error(val message: String) : SendState()
    }
}
