/*
 * Builds the tenant home screen: it sets up the shared toolbar through MainScreenViewModel, then
 * lays out one LazyColumn holding a greeting, a profile shortcut, a property summary, a suggested
 * property and a community feed. The feed comes from TenantPostViewModel's posts and uiState
 * flows, and each post is drawn by PostCard. Like, share and delete taps go straight back to the
 * view model. A comment tap instead stores the post id in local state, which opens
 * CommentsBottomSheet. The current user id is read once from PreferencesManager and decides which
 * posts get a delete menu, and closing the sheet reloads the posts so comment counts refresh.
 */
package com.alrovo.thepinnacle.presentation.tenant

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.PersonOutline
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.domain.model.TenantPost
import com.alrovo.thepinnacle.presentation.components.CommentsBottomSheet
import com.alrovo.thepinnacle.presentation.components.getTenantBottomNavItems
import com.alrovo.thepinnacle.presentation.main.MainScreenController
import com.alrovo.thepinnacle.presentation.main.MainScreenViewModel
import com.alrovo.thepinnacle.presentation.main.ToolbarAction
import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * Both view models default to Hilt-provided instances, so a caller can pass its own. The
 * controller exposes two navigation controllers, and the screen uses them for different routes.
 */
@Composable
fun TenantScreen(
    mainNavController: MainScreenController,
    viewModel: TenantPostViewModel = hiltViewModel(),
    mainScreenViewModel: MainScreenViewModel = hiltViewModel()
) {
    // nav handles the profile, dashboard, post request and property detail routes.
    val navController = mainNavController.nav
    // root is used only for the notifications route from the toolbar action.
    val rootController = mainNavController.root

    // Set custom toolbar configuration
    mainScreenViewModel.resetToDefaults()
    // resetToDefaults runs just before this, so anything the reset clears cannot undo the title or
    // the action list. setExtraActions is called with override = true, so this screen's list is
    // applied with that flag rather than the default behaviour.
    mainScreenViewModel.setCustomTitle("Dashboard")

    // Add notifications action to the toolbar
    mainScreenViewModel.setExtraActions(
        actions = listOf(
            ToolbarAction(
                icon = Icons.Default.Notifications,
                contentDescription = "Notifications"
            ) {
                // This runs only when the toolbar icon is tapped. It goes through root, not nav,
                // and passes the string "tenant" into the notifications route.
                rootController.navigate(Screen.Notifications.createRoute("tenant"))
            }
        ),
        override = true
    )

    val context = LocalContext.current
    // remember keeps one PreferencesManager across recompositions, built from the Compose
    // LocalContext.
    val preferencesManager = remember { PreferencesManager(context) }
    val scope = rememberCoroutineScope()
    val bottomNavItems = getTenantBottomNavItems()

    // ✅ Get posts from ViewModel
    val posts by viewModel.posts.collectAsState()
    // collectAsState turns each flow into Compose state, so every emission recomposes the list.
    // posts and uiState are read independently, and the branch further down combines them.
    val uiState by viewModel.uiState.collectAsState()

    // This stays null until the LaunchedEffect below finishes. While it is null, a post with a
    // non-null userId never matches, so its card gets no delete callback and therefore no menu.
    // Once the id loads, posts whose userId equals it are given onDelete.
    var currentUserId by remember { mutableStateOf<Int?>(null) }
    // The sheet opens only when this flag is true and a post id is also stored. The sheet's
    // onDismiss clears both.
    var showCommentsBottomSheet by remember { mutableStateOf(false) }
    var selectedPostIdForComments by remember { mutableStateOf<Int?>(null) }

    // ✅ Load current user ID
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once when the screen enters composition, not on each
        // recomposition, so the stored id is read a single time per visit. The read happens inside
        // the effect's coroutine, off the composition path.
        currentUserId = preferencesManager.getUserId()
    }

    // ✅ Main scrollable content
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // 🔹 Welcome line
        item {
            Column {
                Text("Hey userX!", fontSize = 24.sp, fontWeight = FontWeight.Bold)
                Text("4 new updates since your last login", color = Color.Gray, fontSize = 12.sp)
            }
        }

        // 🔹 Profile navigation
        item {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                // A weighted Spacer takes all free width in the Row, pushing the profile button to
                // the right edge.
                Spacer(Modifier.weight(1f))
                // These options let repeated taps reuse a single Profile entry instead of stacking
                // copies.
                IconButton(onClick = {
                    navController.navigate(Screen.Profile.route) {
                        // The back stack is popped to nav's start destination, and saveState keeps
                        // the state of the popped screens.
                        popUpTo(navController.graph.startDestinationId) { saveState = true }
                        // launchSingleTop means that if Profile is already on top, no second copy
                        // is created.
                        launchSingleTop = true
                        // restoreState brings back any state saved earlier for Profile when
                        // returning to it.
                        restoreState = true
                    }
                }) {
                    Icon(Icons.Outlined.PersonOutline, contentDescription = "Profile")
                }
            }
        }

        // 🔹 Property summary card
        item {
            Card {
                Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    Text("Property Summary", fontWeight = FontWeight.Bold)
                    Text("4BR Apartment", fontWeight = FontWeight.SemiBold)
                    Text("Riverside Residence, Nairobi")
                    Text(
                        buildAnnotatedString {
                            append("Rental status: ")
                            // Only "Active Tenant" gets the green span; the "Rental status: "
                            // prefix keeps the default text colour.
                            withStyle(style = SpanStyle(color = Color(0xFF4CAF50))) {
                                append("Active Tenant")
                            }
                        },
                        fontSize = 14.sp
                    )
                    Spacer(Modifier.height(8.dp))
                    // Both buttons in this card call plain navigate on the same route, without the
                    // popUpTo options used for Profile. Each tap therefore pushes a new entry onto
                    // nav's back stack.
                    Button(
                        onClick = { navController.navigate(Screen.TenantDashboard.route) },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("View Lease Agreement")
                    }
                    Button(
                        onClick = { navController.navigate(Screen.TenantDashboard.route) },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("My Rentals")
                    }
                }
            }
        }

        // ✅ Properties for You
        item {
            // Tapping the card opens the property detail route created with id 1.
            PropertySuggestionCard(
                propertyName = "Sunrise Apartments",
                propertyType = "2BR",
                location = "Westlands",
                rent = "45,000",
                imageUrl = "https://images.unsplash.com/photo-1536436233332-be582218a2cc?w=600&auto=format&fit=crop&q=60",
                agentPhone = "+254700000000",
                onTap = { navController.navigate(Screen.PropertyDetail.createRoute(1)) },
                onCall = { },
                onMessage = { }
            )
        }

        // 🆕 Community Updates from Backend API
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Community Updates", fontWeight = FontWeight.Bold)
                // The spinner sits beside the header only while uiState is Loading. Posts already
                // in the list stay visible under it.
                if (uiState is TenantPostViewModel.UiState.Loading) {
                    Spacer(Modifier.width(8.dp))
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = MaterialTheme.colorScheme.primary
                    )
                }
                // The weighted Spacer pushes "New post" to the far end of the header row.
                Spacer(Modifier.weight(1f))
                TextButton(onClick = { navController.navigate(Screen.PostRequest.route) }) {
                    Text("New post")
                }
            }
        }

        // Branch order sets what the feed shows. Error is checked first, so an error card replaces
        // the posts even when the list is not empty. The empty card needs both no posts and a
        // state that is not Loading. Otherwise the posts are listed. For example, Loading with
        // three posts falls to the last branch: three PostCards plus the header spinner. Loading
        // with zero posts shows neither the empty card nor any post, only the spinner.
        if (uiState is TenantPostViewModel.UiState.Error) {
            item {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer
                    )
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Kotlin does not smart-cast a delegated local, so the explicit cast is
                        // needed here. The enclosing branch has already checked that the state is
                        // Error.
                        val errorState = uiState as TenantPostViewModel.UiState.Error
                        Text(
                            text = errorState.message,
                            color = MaterialTheme.colorScheme.error
                        )
                        TextButton(
                            onClick = {
                                viewModel.retry()
                            }
                        ) {
                            Text("Retry")
                        }
                    }
                }
            }
        } else if (posts.isEmpty() && uiState !is TenantPostViewModel.UiState.Loading) {
            item {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceVariant
                    )
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            Icons.Default.Email,
                            contentDescription = null,
                            tint = Color.Gray,
                            modifier = Modifier.size(48.dp)
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            "No posts available",
                            fontWeight = FontWeight.Medium,
                            color = Color.Gray
                        )
                        Text(
                            "No community updates yet.",
                            color = Color.Gray,
                            modifier = Modifier.padding(top = 4.dp),
                            textAlign = androidx.compose.ui.text.style.TextAlign.Center
                        )
                    }
                }
            }
        } else {
            // ✅ Display posts from API with comments support
            items(posts) { post ->
                PostCard(
                    post = post,
                    onLike = {
                        viewModel.toggleLike(post.id, post.isLikedByCurrentUser)
                    },
                    onComment = {
                        selectedPostIdForComments = post.id
                        showCommentsBottomSheet = true
                    },
                    onShare = {
                        viewModel.sharePost(post.id)
                    },
                    onDelete = if (post.userId == currentUserId) {
                        { viewModel.deletePost(post.id) }
                    } else null
                )
            }
        }

        // Sample announcement post
        item {
            // This hard-coded TenantPost is drawn after the feed in every uiState, including Error
            // and empty. Its callbacks do nothing, and it passes no onDelete, so the card has no
            // menu.
            PostCard(
                post = TenantPost(
                    id = 999,
                    userId = 999,
                    userName = "Estate Management",
                    userAvatar = "",
                    content = "🚨 Water supply interruption expected this Friday between 8am-12pm...",
                    imageUrl = null,
                    likesCount = 22,
                    commentsCount = 5,
                    sharesCount = 1,
                    createdAt = "2024-01-15T10:30:00.000000Z"
                ),
                onLike = {},
                onComment = {},
                onShare = {}
            )

            // Sharing the last item with the card, this Spacer adds 50dp of empty space below the
            // final entry in the list.
            Spacer(Modifier.height(50.dp))
        }
    }

    // Comments bottom sheet
    if (showCommentsBottomSheet && selectedPostIdForComments != null) {
        // The !! cannot throw here, because the enclosing condition already checked the id. It is
        // needed only because the delegated var is not smart-cast. On dismiss, both flags are
        // cleared and loadPosts fetches the whole list again, so a comment added in the sheet
        // shows up in the card's count.
        CommentsBottomSheet(
            postId = selectedPostIdForComments!!,
            onDismiss = {
                showCommentsBottomSheet = false
                selectedPostIdForComments = null
                // Refresh posts to update comment count
                viewModel.loadPosts()
            }
        )
    }
}

//composables
@Composable
private fun PropertySuggestionCard(
    propertyName: String,
    propertyType: String,
    location: String,
    rent: String,
    imageUrl: String,
    agentPhone: String,
    onTap: () -> Unit,
    onCall: () -> Unit,
    onMessage: () -> Unit
) {
    // Card with onClick makes the whole card tappable. The IconButtons inside handle their own
    // taps, so pressing call or message does not also fire onTap.
    Card(
        onClick = onTap
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A fixed 56dp grey square with no content sits at the start of the row.
            Surface(
                modifier = Modifier.size(56.dp),
                shape = MaterialTheme.shapes.small,
                color = Color(0xFFE0E0E0)
            ) {
                // Property image placeholder
            }
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text column whatever width is left after the square, the spacer
            // and the two buttons, so the buttons stay at the end.
            Column(Modifier.weight(1f)) {
                Text(propertyName, fontWeight = FontWeight.SemiBold)
                // Type and location are joined with a comma, so "2BR" and "Westlands" render as
                // "2BR, Westlands".
                Text("$propertyType, $location", color = Color.Gray, fontSize = 14.sp)
                // rent arrives already formatted and is only prefixed, so "45,000" shows as "Ksh
                // 45,000"; no number parsing happens here.
                Text(
                    "Ksh $rent",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            Row(verticalAlignment = Alignment.Top) {
                // Call button
                IconButton(onClick = onCall) {
                    Icon(
                        Icons.Outlined.Add,
                        contentDescription = "Call",
                        tint = Color(0xFF2196F3) // Blue
                    )
                }
                // Message button
                IconButton(onClick = onMessage) {
                    Icon(
                        Icons.Outlined.Add,
                        contentDescription = "Message",
                        tint = Color(0xFF4CAF50) // Green
                    )
                }
            }
        }
    }
}

/**
 * Renders one TenantPost and passes every action to the caller's callbacks. Its only local state
 * is whether the overflow menu is open. The delete menu exists only when onDelete is non-null, and
 * TenantScreen sets it only for posts whose userId matches the stored user id.
 */
@Composable
private fun PostCard(
    post: TenantPost,
    onLike: () -> Unit,
    onComment: () -> Unit,
    onShare: () -> Unit,
    onDelete: (() -> Unit)? = null  // ← Optional delete callback
) {
    // The menu flag is remembered per card and starts closed. It is reset both on dismiss and
    // after choosing delete.
    var showPostMenu by remember { mutableStateOf(false) }

    // Simple timestamp formatting
    val formattedTime = remember(post.createdAt) { "Recently" }

    Card {
        Column(Modifier.fillMaxWidth().padding(8.dp)) {
            // Header with avatar, name, and timestamp
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Surface(
                    modifier = Modifier.size(40.dp),
                    shape = MaterialTheme.shapes.large,
                    color = MaterialTheme.colorScheme.surfaceVariant
                ) {
                    // User avatar placeholder
                }
                Spacer(Modifier.width(8.dp))
                // This weighted column takes the free width, pushing the time text to the right
                // edge of the header.
                Column(modifier = Modifier.weight(1f)) {
                    Text(post.userName, fontWeight = FontWeight.Bold)
                }
                Text(
                    text = formattedTime,
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }
            Spacer(Modifier.height(8.dp))

            // Post content
            Text(post.content)

            // Post image if it exists
            post.imageUrl?.let { postImageUrl ->
                Spacer(Modifier.height(8.dp))

                // Build the full image URL
                val baseUrl = com.alrovo.thepinnacle.di.NetworkModule.BASE_URL.removeSuffix("/")
                // The image path is appended directly to BASE_URL after one trailing slash is
                // removed. A path that starts with a slash therefore joins with exactly one slash,
                // while a path without one is glued straight onto the base. When imageUrl is null,
                // this block and its spacer are skipped entirely.
                val imageUrl = "$baseUrl$postImageUrl"

                // The Coil painter loads the image asynchronously. The image fills the card width,
                // and heightIn caps it at 300dp, so with Crop a taller image is trimmed rather
                // than squashed. clip rounds the corners to match the 8dp shape.
                androidx.compose.foundation.Image(
                    painter = coil.compose.rememberAsyncImagePainter(imageUrl),
                    contentDescription = "Post image",
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 300.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop
                )
            }

            Spacer(Modifier.height(8.dp))

            // Engagement stats
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Counts are read only from post. They change on screen only when the caller
                // supplies a new TenantPost, for example after the view model emits an updated
                // list or reloads it.
                Text("${post.likesCount} likes", color = Color.Gray, fontSize = 12.sp)
                Text(
                    "${post.commentsCount} comments • ${post.sharesCount} shares",
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }
            Spacer(Modifier.height(4.dp))

            // Action buttons: Like, Comment, Share + Delete menu
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Left side: Like, Comment, Share
                Row(verticalAlignment = Alignment.Top) {
                    // The caller's onLike passes isLikedByCurrentUser to toggleLike, so the view
                    // model is told the current state and decides which way to toggle.
                    TextButton(onClick = onLike) {
                        // A liked post shows "❤️ Liked" in red. An unliked one shows "Like" with
                        // Color.Unspecified, which leaves the button's default content colour.
                        Text(
                            // ✅ Show different text based on like status
                            text = if (post.isLikedByCurrentUser) "❤️ Liked" else "Like",
                            color = if (post.isLikedByCurrentUser) Color(0xFFE53935) else Color.Unspecified
                        )
                    }
                    TextButton(onClick = onComment) { Text("Comment") }
                    TextButton(onClick = onShare) { Text("Share") }
                }

                // Right side: 3-dot menu (only shown when a delete callback is given)
                if (onDelete != null) {
                    // The Box wraps both the icon button and the DropdownMenu, so the menu opens
                    // anchored to the three-dot button's position.
                    Box(
                        contentAlignment = Alignment.TopStart
                    ) {
                        IconButton(
                            onClick = { showPostMenu = true }
                        ) {
                            Icon(
                                Icons.Default.MoreVert,
                                contentDescription = "Post options",
                                tint = Color.Gray
                            )
                        }

                        DropdownMenu(
                            expanded = showPostMenu,
                            onDismissRequest = { showPostMenu = false }
                        ) {
                            // Selecting the item closes the menu first and then calls onDelete
                            // directly, with no confirmation step in this card.
                            DropdownMenuItem(
                                text = {
                                    Row {
                                        Icon(
                                            Icons.Default.Delete,
                                            contentDescription = null,
                                            tint = Color(0xFFD32F2F)
                                        )
                                        Spacer(Modifier.width(12.dp))
                                        Text("Delete post")
                                    }
                                },
                                onClick = {
                                    showPostMenu = false
                                    onDelete()
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
