package com.alrovo.thepinnacle.presentation.common.messages

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alrovo.thepinnacle.domain.model.Conversation
import com.alrovo.thepinnacle.presentation.main.MainScreenController
import com.alrovo.thepinnacle.presentation.main.MainScreenViewModel
import com.alrovo.thepinnacle.presentation.main.ToolbarAction
import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * The Messages tab: the cached conversations, refreshed from the server, each opening its chat.
 */
@Composable
fun MessagesScreen(
    mainNavController: MainScreenController,
    mainScreenViewModel: MainScreenViewModel,
    viewModel: MessagingViewModel = hiltViewModel()
) {
    val conversations by viewModel.conversations.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    var toDelete by remember { mutableStateOf<Conversation?>(null) }

    // Runs once each time the screen enters composition. After that, only the Refresh action or a
    // push refreshes the list.
    LaunchedEffect(Unit) {
        mainScreenViewModel.resetToDefaults()
        mainScreenViewModel.setCustomTitle("Messages")
        mainScreenViewModel.setExtraActions(
            listOf(ToolbarAction(Icons.Default.Refresh, "Refresh") { viewModel.refresh() })
        )
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // Only the bar shows during a refresh. The cached list stays visible underneath.
        if (isRefreshing) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        (uiState as? MessagingViewModel.UiState.Error)?.let {
            Text(
                it.message,
                color = MaterialTheme.colorScheme.error,
                modifier = Modifier.padding(16.dp)
            )
        }
        // The empty text is held back while the cache is loading, so it does not flash before the
        // first rows arrive. A refresh does not set Loading, so an empty cache shows the text
        // during a refresh.
        if (conversations.isEmpty() && uiState !is MessagingViewModel.UiState.Loading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("No conversations yet", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Keyed by conversation id so each row keeps its own menu state when the list
                // updates.
                items(conversations, key = { it.id }) { conversation ->
                    ConversationRow(
                        conversation = conversation,
                        onClick = {
                            mainNavController.nav.navigate(
                                Screen.Chat.createRoute(conversation.userId, conversation.userName)
                            )
                        },
                        onArchive = { viewModel.setArchiveStatus(conversation.id, true) },
                        onDelete = { toDelete = conversation }
                    )
                    HorizontalDivider()
                }
            }
        }
    }

    // The dialog shows while toDelete is set. Cleared to null on confirm, cancel or dismiss.
    toDelete?.let { conversation ->
        AlertDialog(
            onDismissRequest = { toDelete = null },
            title = { Text("Delete conversation") },
            text = { Text("Delete your conversation with ${conversation.userName}?") },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.deleteConversation(conversation.id)
                    toDelete = null
                }) { Text("Delete") }
            },
            dismissButton = { TextButton(onClick = { toDelete = null }) { Text("Cancel") } }
        )
    }
}

@Composable
private fun ConversationRow(
    conversation: Conversation,
    onClick: () -> Unit,
    onArchive: () -> Unit,
    onDelete: () -> Unit
) {
    var showMenu by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                conversation.userName,
                fontWeight = if (conversation.hasUnread) FontWeight.Bold else FontWeight.Normal
            )
            Text(
                conversation.lastMessage ?: "",
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(conversation.lastMessageTime, style = MaterialTheme.typography.labelSmall)
            // The count badge appears only when hasUnread is true, whatever unreadCount holds.
            if (conversation.hasUnread) Badge { Text("${conversation.unreadCount}") }
        }
        Box {
            IconButton(onClick = { showMenu = true }) {
                Icon(Icons.Default.MoreVert, contentDescription = "Options for ${conversation.userName}")
            }
            DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                // Each item closes the menu before running its action.
                DropdownMenuItem(text = { Text("Archive") }, onClick = { showMenu = false; onArchive() })
                DropdownMenuItem(text = { Text("Delete") }, onClick = { showMenu = false; onDelete() })
            }
        }
    }
}
