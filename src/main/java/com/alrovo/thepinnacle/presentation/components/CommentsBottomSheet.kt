/*
 * Shows a post's comments in a modal bottom sheet, backed by a CommentsViewModel whose flows hold
 * the comments, replies, expanded ids, reply target and picked image. The composable collects each
 * flow, keeps only the draft text itself, and forwards every button to a view model call. Loading
 * starts from a LaunchedEffect keyed on postId. After a send, the create state drives the UI:
 * Loading swaps the send button for a spinner, Error shows its message above the input, and
 * Success clears the draft.
 */
package com.alrovo.thepinnacle.presentation.components

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.alrovo.thepinnacle.domain.model.PostComment

/**
 * Bottom sheet listing the comments of a post, with their replies, and a field to write a comment
 * or a reply.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommentsBottomSheet(
    postId: Int,
    onDismiss: () -> Unit,
    viewModel: CommentsViewModel = hiltViewModel()
) {
    val comments by viewModel.comments.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val createCommentState by viewModel.createCommentState.collectAsState()
    val replyingTo by viewModel.replyingToComment.collectAsState()
    val expandedComments by viewModel.expandedComments.collectAsState()
    val repliesMap by viewModel.repliesMap.collectAsState()
    val selectedImage by viewModel.selectedImageUri.collectAsState()
    // The draft survives recomposition but is lost when the sheet leaves composition. The view
    // model only receives it when Send is tapped.
    var text by remember { mutableStateOf("") }
    // GetContent returns null when the user backs out of the picker; that result is ignored, so an
    // image already attached stays attached.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { viewModel.setSelectedImage(it) }
    }

    // Keyed on postId, so opening the sheet for another post reloads, while recompositions for the
    // same post do not.
    LaunchedEffect(postId) {
        viewModel.loadComments(postId)
    }

    // The draft is cleared here rather than in the send click, so a failed send keeps the text for
    // another try. LaunchedEffect restarts only when its key changes, so a later Success reruns
    // this block only if the state has left Success in between.
    LaunchedEffect(createCommentState) {
        if (createCommentState is CommentsViewModel.CreateCommentState.Success) {
            text = ""
            viewModel.resetCreateCommentState()
        }
    }

    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            Text("Comments", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 120.dp, max = 420.dp)
            ) {
                // The spinner and the error take over only while the list is empty, so a reload or
                // a failed reload with comments already loaded keeps the list on screen. An empty
                // list in any other state falls through to the empty message.
                when {
                    uiState is CommentsViewModel.UiState.Loading && comments.isEmpty() -> {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    }
                    uiState is CommentsViewModel.UiState.Error && comments.isEmpty() -> {
                        Column(
                            modifier = Modifier.align(Alignment.Center),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The explicit cast is needed because Kotlin cannot smart-cast a
                            // delegated property, even though the branch condition has already
                            // checked the type.
                            Text(
                                (uiState as CommentsViewModel.UiState.Error).message,
                                color = MaterialTheme.colorScheme.error
                            )
                            TextButton(onClick = { viewModel.loadComments(postId) }) { Text("Retry") }
                        }
                    }
                    comments.isEmpty() -> {
                        Text("No comments yet", color = Color.Gray, modifier = Modifier.align(Alignment.Center))
                    }
                    else -> {
                        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Keying rows by comment id keeps each row's state with its comment
                            // when items move or a deleted one disappears. Duplicate ids would
                            // make LazyColumn throw.
                            items(comments, key = { it.id }) { comment ->
                                CommentItem(
                                    comment = comment,
                                    onLike = { viewModel.toggleCommentLike(comment.id, comment.isLikedByCurrentUser) },
                                    onReply = { viewModel.setReplyingTo(comment) },
                                    onDelete = { viewModel.deleteComment(comment.id) }
                                )
                                // The toggle depends on replyCount from the comment itself, not on
                                // loaded replies. So the count can be shown before any reply has
                                // been fetched.
                                if (comment.replyCount > 0) {
                                    TextButton(onClick = { viewModel.toggleCommentExpansion(comment.id) }) {
                                        Text(
                                            if (comment.id in expandedComments) "Hide replies"
                                            else "View replies (${comment.replyCount})"
                                        )
                                    }
                                }
                                // Expanded replies are indented under their parent. A comment id
                                // with no entry in repliesMap renders no replies rather than
                                // failing.
                                if (comment.id in expandedComments) {
                                    Column(modifier = Modifier.padding(start = 32.dp)) {
                                        // Replies get a null onReply, which hides their Reply
                                        // button, so replies can only be made to top-level
                                        // comments from this sheet.
                                        repliesMap[comment.id].orEmpty().forEach { reply ->
                                            CommentItem(
                                                comment = reply,
                                                onLike = { viewModel.toggleCommentLike(reply.id, reply.isLikedByCurrentUser) },
                                                onReply = null,
                                                onDelete = { viewModel.deleteComment(reply.id) }
                                            )
                                        }
                                    }
                                }
                                // One divider follows each top-level comment together with its
                                // expanded replies.
                                HorizontalDivider()
                            }
                        }
                    }
                }
            }

            // This row shows only while a reply target is set. Its close button clears the target,
            // so the next send creates a top-level comment instead of a reply.
            replyingTo?.let { target ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "Replying to ${target.userName}",
                        style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.weight(1f)
                    )
                    IconButton(onClick = { viewModel.setReplyingTo(null) }) {
                        Icon(Icons.Default.Close, contentDescription = "Cancel reply")
                    }
                }
            }

            // Only a text marker is shown for the attached image, not a preview. The close button
            // clears the view model's selection.
            selectedImage?.let {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Image attached", style = MaterialTheme.typography.bodySmall, modifier = Modifier.weight(1f))
                    IconButton(onClick = { viewModel.setSelectedImage(null) }) {
                        Icon(Icons.Default.Close, contentDescription = "Remove image")
                    }
                }
            }

            (createCommentState as? CommentsViewModel.CreateCommentState.Error)?.let {
                Text(it.message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = { imagePicker.launch("image/*") }) {
                    Icon(Icons.Default.AddPhotoAlternate, contentDescription = "Attach image")
                }
                // Without singleLine the field accepts newlines and grows up to three lines.
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = it },
                    modifier = Modifier.weight(1f),
                    placeholder = { Text(if (replyingTo != null) "Write a reply..." else "Write a comment...") },
                    maxLines = 3
                )
                // Swapping the send button for a spinner during Loading means no second send can
                // start while one is in flight.
                if (createCommentState is CommentsViewModel.CreateCommentState.Loading) {
                    CircularProgressIndicator(modifier = Modifier.padding(8.dp).size(24.dp))
                } else {
                    // The target is copied into a local so Kotlin can smart-cast it to non-null,
                    // which it cannot do on the delegated property. The text goes to the view
                    // model exactly as typed, blank included.
                    IconButton(onClick = {
                        val target = replyingTo
                        if (target != null) viewModel.replyToComment(target.id, text)
                        else viewModel.createComment(postId, text)
                    }) {
                        Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Send")
                    }
                }
            }
        }
    }
}

/**
 * Draws one comment or reply. A null onReply hides the Reply button, while the like and delete
 * buttons are always shown.
 */
@Composable
private fun CommentItem(
    comment: PostComment,
    onLike: () -> Unit,
    onReply: (() -> Unit)?,
    onDelete: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(comment.userName, fontWeight = FontWeight.Bold)
        Text(comment.content)
        // An attached image is loaded from its URL at full width and a fixed 160dp height.
        // Comments without an imageUrl show no image area.
        comment.imageUrl?.let {
            Image(
                painter = rememberAsyncImagePainter(it),
                contentDescription = "Comment image",
                modifier = Modifier.fillMaxWidth().height(160.dp)
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon and its tint both switch on isLikedByCurrentUser, so the heart and its
            // color change together when the liked flag changes.
            IconButton(onClick = onLike) {
                Icon(
                    if (comment.isLikedByCurrentUser) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                    contentDescription = "Like",
                    tint = if (comment.isLikedByCurrentUser) Color(0xFFE53935) else Color.Gray
                )
            }
            Text("${comment.likesCount}", style = MaterialTheme.typography.bodySmall)
            if (onReply != null) {
                TextButton(onClick = onReply) { Text("Reply") }
            }
            IconButton(onClick = onDelete) {
                Icon(Icons.Default.Delete, contentDescription = "Delete comment", tint = Color.Gray)
            }
        }
    }
}
