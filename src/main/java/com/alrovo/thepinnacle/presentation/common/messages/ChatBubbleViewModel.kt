/*
 * Backs a chat bubble with three jobs: formatting a message timestamp relative to now, copying
 * text to the system clipboard, and resending pending messages while exposing progress. A resend
 * moves retryState from Idle to Retrying and then to Success or Error. The UI observes retryState
 * and calls resetRetryState to put it back to Idle.
 */
package com.alrovo.thepinnacle.presentation.common.messages

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.domain.model.Message
import com.alrovo.thepinnacle.domain.repository.MessagingRepository
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch

/**
 * ViewModel for ChatBubble component
 * Handles business logic for message display and interactions
 */
class ChatBubbleViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val messagingRepository: MessagingRepository
) : ViewModel() {

    // Loading state for retry operations
    private val _retryState = MutableStateFlow<RetryState>(RetryState.Idle)
    /**
     * Read-only view, so only this class can change the retry state.
     */
    val retryState: StateFlow<RetryState> = _retryState.asStateFlow()
    
    fun formatMessageTime(timestamp: Long): String {
        val messageDate = Date(timestamp)
        val now = Date()
        
        val diffInMillis = now.time - messageDate.time
        // Integer division truncates, so 90 minutes ago gives 1 and 47h59m ago gives 47, which
        // still counts as yesterday.
        val diffInHours = diffInMillis / (1000 * 60 * 60)
        
        return when {
            // A timestamp in the future gives a negative difference and also lands here, shown as
            // a bare time.
            diffInHours < 24 -> {
                val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
                formatter.format(messageDate)
            }
            diffInHours < 48 -> {
                val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
                "Yesterday ${formatter.format(messageDate)}"
            }
            else -> {
                // Anything 48 hours or older gets the full date, so three days ago shows both day
                // and time.
                val formatter = SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault())
                formatter.format(messageDate)
            }
        }
    }
    
    fun retryMessage(message: Message) {
        viewModelScope.launch {
            _retryState.value = RetryState.Retrying
            // Suspends until the sync flow completes and judges the outcome only from its final
            // emission; earlier emissions are ignored.
            val result = messagingRepository.syncPendingMessages().last()
            // Any result other than Success becomes Error, carrying the result's message or this
            // fallback text.
            _retryState.value = if (result is Resource.Success) RetryState.Success
            else RetryState.Error(result.message ?: "Failed to resend message")
        }
    }

    
    fun copyMessage(content: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("message", content))
    }

    
    fun deleteMessage(messageId: String, deleteForEveryone: Boolean = false) {
        viewModelScope.launch {
        }
    }
    
    fun resetRetryState() {
        _retryState.value = RetryState.Idle
    }
    
    sealed class RetryState {
        data object Idle : RetryState()
        data object Retrying : RetryState()
        data object Success : RetryState()
        data class Error(val message: String) : RetryState()
    }
}
