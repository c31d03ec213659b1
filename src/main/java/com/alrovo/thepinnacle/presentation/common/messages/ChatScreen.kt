/*
 * Draws one conversation and a bubble for each message. ChatScreen opens the chat through
 * ChattingViewModel when the user id changes, lists its messages and sends typed text. A single
 * ChatBubbleViewModel is shared by all bubbles to format times, copy text and retry sends. Its
 * retry error is shown at the top of the screen beside load and send errors. An optional header
 * names the property or market item under discussion. A message counts as pending whenever its
 * sync status is anything other than SYNCED, which changes its status text and offers Retry.
 */
package com.alrovo.thepinnacle.presentation.common.messages

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.alrovo.thepinnacle.data.local.entity.MessageStatus
import com.alrovo.thepinnacle.data.local.entity.SyncStatus
import com.alrovo.thepinnacle.domain.model.Message
import com.alrovo.thepinnacle.presentation.main.MainScreenViewModel

/**
 * The chat with one user, optionally about a property or a market item: the cached messages,
 * sending, and per message its time, status, copy and retry.
 */
@Composable
fun ChatScreen(
    mainScreenViewModel: MainScreenViewModel,
    userId: Int,
    userName: String,
    marketItemTitle: String? = null,
    marketItemImage: String? = null,
    propertyTitle: String? = null,
    propertyImage: String? = null,
    viewModel: ChattingViewModel = hiltViewModel(),
    bubbleViewModel: ChatBubbleViewModel = hiltViewModel()
) {
    val messages by viewModel.messages.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val sendState by viewModel.sendState.collectAsState()
    val retryState by bubbleViewModel.retryState.collectAsState()
    var text by remember { mutableStateOf("") }
    val listState = rememberLazyListState()

    // Keyed on userId, so switching to another user resets the top bar, titles it with that name
    // and opens that chat.
    LaunchedEffect(userId) {
        mainScreenViewModel.resetToDefaults()
        mainScreenViewModel.setCustomTitle(userName)
        viewModel.openChat(userId, userName)
    }
    // Keyed on the message count, so each added or removed message scrolls to the last item; with
    // 12 messages it scrolls to index 11. Changes that keep the count do not scroll.
    LaunchedEffect(messages.size) {
        if (messages.isNotEmpty()) listState.animateScrollToItem(messages.size - 1)
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // Title and image are chosen separately, each preferring the property's value over the
        // market item's.
        val aboutTitle = propertyTitle ?: marketItemTitle
        if (aboutTitle != null) {
            Card(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
                Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    (propertyImage ?: marketItemImage)?.let {
                        AsyncImage(model = it, contentDescription = null, modifier = Modifier.size(48.dp))
                    }
                    Text("About: $aboutTitle", modifier = Modifier.padding(start = 8.dp))
                }
            }
        }
        (uiState as? ChattingViewModel.UiState.Error)?.let {
            Text(it.message, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(8.dp))
        }
        (sendState as? ChattingViewModel.SendState.Error)?.let {
            Text(it.message, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(8.dp))
        }
        (retryState as? ChatBubbleViewModel.RetryState.Error)?.let {
            Text(it.message, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(8.dp))
        }
        LazyColumn(
            state = listState,
            modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Keying by message id keeps each bubble's menu state with its message as the list
            // changes.
            items(messages, key = { it.id }) { message ->
                ChatBubble(message, bubbleViewModel)
            }
        }
        Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                placeholder = { Text("Type a message") },
                modifier = Modifier.weight(1f)
            )
            // The field is cleared as soon as the text is handed to the model. The button is
            // disabled for blank text, but non-blank text is sent without trimming.
            IconButton(
                onClick = {
                    viewModel.sendMessage(text)
                    text = ""
                },
                enabled = text.isNotBlank()
            ) {
                Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Send")
            }
        }
    }
}

/**
 * Aligns the user's own messages to the end in the primary container colour and others to the
 * start. Tapping opens a menu with Copy, and with Retry only for the user's own pending messages.
 */
@Composable
private fun ChatBubble(message: Message, bubbleViewModel: ChatBubbleViewModel) {
    var showMenu by remember { mutableStateOf(false) }
    val pending = message.syncStatus != SyncStatus.SYNCED
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = if (message.isMine) Alignment.CenterEnd else Alignment.CenterStart
    ) {
        Card(
            modifier = Modifier.widthIn(max = 280.dp).clickable { showMenu = true },
            colors = CardDefaults.cardColors(
                containerColor = if (message.isMine) MaterialTheme.colorScheme.primaryContainer
                else MaterialTheme.colorScheme.surfaceVariant
            )
        ) {
            Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
                Text(message.content)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(bubbleViewModel.formatMessageTime(message.timestamp), style = MaterialTheme.typography.labelSmall)
                    if (message.isMine) {
                        // A pending message shows "Pending" whatever its messageStatus is. Only
                        // synced messages of the user's own show the status label.
                        Text(
                            if (pending) "Pending" else statusLabel(message.messageStatus),
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
            DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                DropdownMenuItem(text = { Text("Copy") }, onClick = {
                    showMenu = false
                    bubbleViewModel.copyMessage(message.content)
                })
                if (message.isMine && pending) {
                    DropdownMenuItem(text = { Text("Retry") }, onClick = {
                        showMenu = false
                        bubbleViewModel.retryMessage(message)
                    })
                }
            }
        }
    }
}

/**
 * The when has no else branch, so adding a MessageStatus constant stops compilation until that
 * constant gets a label here.
 */
private fun statusLabel(status: MessageStatus): String = when (status) {
    MessageStatus.SENDING -> "Sending"
    MessageStatus.SENT -> "Sent"
    MessageStatus.DELIVERED -> "Delivered"
    MessageStatus.READ -> "Read"
    MessageStatus.FAILED -> "Failed"
}
