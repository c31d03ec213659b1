/*
 * Holds the marketplace list, the signed-in user's own-post list, and the card and price format
 * that both use. MarketScreen keeps the search text and chosen category locally and sends each
 * choice to MarketplaceViewModel, which supplies one posts list and a UiState. Searching clears
 * the category, and picking a category or All clears the search text, so at most one of the two is
 * applied at a time. The own-post list loads every post through the same model and filters them on
 * the device by comparing userId with the id read from PreferencesManager. Both lists draw their
 * rows with MarketPostCard.
 */
package com.alrovo.thepinnacle.presentation.common.market

import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.dto.MarketplacePostDto
import com.alrovo.thepinnacle.presentation.main.MainScreenController
import com.alrovo.thepinnacle.presentation.main.MainScreenViewModel
import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * Shared by the market filter chips and the post form's category chips, so the categories a seller
 * can pick are the ones buyers can filter by.
 */
val marketCategories = listOf("Electronics", "Furniture", "Clothing", "Vehicles", "Services", "Other")

/** The post's image URLs, stored comma-separated in mediaUrl. */
fun MarketplacePostDto.imageUrls(): List<String> =
    mediaUrl?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

/**
 * The Market tab has a search box, category chips, and Sell and My posts buttons above a body that
 * depends on the load state. Every navigation goes through the controller's nav.
 */
@Composable
fun MarketScreen(
    mainNavController: MainScreenController,
    viewModel: MarketplaceViewModel = hiltViewModel(),
    mainScreenViewModel: MainScreenViewModel = hiltViewModel()
) {
    val navController = mainNavController.nav
    val posts by viewModel.posts.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    // The query and the selected category live only in this composable. The model sees the query
    // only when Search is pressed.
    var query by remember { mutableStateOf("") }
    var selectedCategory by remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so it runs once each time the screen enters composition. The top bar is reset
    // and retitled before posts are requested.
    LaunchedEffect(Unit) {
        mainScreenViewModel.resetToDefaults()
        mainScreenViewModel.setCustomTitle("Market")
        // Reloads on every return to the tab, so posts created or edited meanwhile show.
        viewModel.loadPosts()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                label = { Text("Search marketplace") },
                singleLine = true,
                modifier = Modifier.weight(1f)
            )
            // Searching drops the selected category, so the All chip shows as selected while
            // search results are listed. The query is trimmed, and an empty query is still passed
            // on.
            TextButton(onClick = {
                selectedCategory = null
                viewModel.searchPosts(query.trim())
            }) { Text("Search") }
        }
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // All clears both the search text and the category, then reloads the full list.
            FilterChip(
                selected = selectedCategory == null,
                onClick = {
                    selectedCategory = null
                    query = ""
                    viewModel.loadPosts()
                },
                label = { Text("All") }
            )
            // Picking a category empties the search box, so the box never shows a query that is
            // not the one applied.
            marketCategories.forEach { category ->
                FilterChip(
                    selected = selectedCategory == category,
                    onClick = {
                        selectedCategory = category
                        query = ""
                        viewModel.filterByCategory(category)
                    },
                    label = { Text(category) }
                )
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = { navController.navigate(Screen.CreateMarketplacePost.route) }) { Text("Sell an item") }
            OutlinedButton(onClick = { navController.navigate(Screen.MyMarketplacePosts.route) }) { Text("My posts") }
        }

        when {
            // Branches are checked in order. Example: a reload while 10 posts are already shown is
            // Loading with a non-empty list, so it falls through to the list rather than a
            // spinner. An Error state hides the list even when posts exist.
            uiState is MarketplaceViewModel.UiState.Loading && posts.isEmpty() -> CircularProgressIndicator()
            uiState is MarketplaceViewModel.UiState.Error -> {
                // uiState is a delegated property, so the smart cast from the branch condition
                // does not carry over and the explicit cast is needed.
                Text((uiState as MarketplaceViewModel.UiState.Error).message, color = MaterialTheme.colorScheme.error)
                TextButton(onClick = { viewModel.loadPosts() }) { Text("Retry") }
            }
            posts.isEmpty() -> Text("No items found", color = Color.Gray)
            else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Keying items by post id lets Compose keep each card tied to its post when the
                // list is filtered or reordered.
                items(posts, key = { it.id }) { post ->
                    MarketPostCard(post, onClick = { navController.navigate(Screen.MarketplaceDetail.createRoute(post.id)) })
                }
            }
        }
    }
}

/** The signed-in user's own posts, to edit or delete. */
@Composable
fun MyMarketplacePostsScreen(
    navController: NavController,
    viewModel: MarketplaceViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // The manager is built once from the context and remembered across recompositions.
    val preferencesManager = remember { PreferencesManager(context) }
    val posts by viewModel.posts.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    // Stays null until the effect reads the stored id. With null, the filter below matches no
    // post, so the list starts empty.
    var currentUserId by remember { mutableStateOf<Int?>(null) }

    LaunchedEffect(Unit) {
        currentUserId = preferencesManager.getUserId()
        viewModel.loadPosts()
    }
    // Ownership is decided on the device from the full list, and a post with no userId never
    // counts. Example: posts owned by 3, 7 and null, with currentUserId 7, leave only the post
    // owned by 7.
    val myPosts = posts.filter { it.userId != null && it.userId == currentUserId }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text("My posts", style = MaterialTheme.typography.titleLarge)
        (uiState as? MarketplaceViewModel.UiState.Error)?.let {
            Text(it.message, color = MaterialTheme.colorScheme.error)
        }
        // The empty message is held back while loading so it does not flash before posts arrive.
        // After an error with no posts, both the error and this message show.
        if (myPosts.isEmpty() && uiState !is MarketplaceViewModel.UiState.Loading) {
            Text("You have no posts yet", color = Color.Gray)
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(myPosts, key = { it.id }) { post ->
                MarketPostCard(post, onClick = { navController.navigate(Screen.MarketplaceDetail.createRoute(post.id)) }) {
                    TextButton(onClick = { navController.navigate(Screen.EditMarketplacePost.createRoute(post.id)) }) { Text("Edit") }
                    // Delete goes straight to the model without confirmation. The card leaves the
                    // list only when the model's posts flow changes.
                    TextButton(onClick = { viewModel.deletePost(post.id) }) { Text("Delete") }
                }
            }
        }
    }
}

/**
 * A clickable row showing the first image, title, category and location, and the price when there
 * is one. Caller actions run in the row's scope after the weighted text column, so they sit at the
 * right edge.
 */
@Composable
fun MarketPostCard(
    post: MarketplacePostDto,
    onClick: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {}
) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // A post without images skips both the image and its spacer, so the text starts at the
            // card's padding.
            post.imageUrls().firstOrNull()?.let {
                Image(
                    painter = rememberAsyncImagePainter(it),
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    contentScale = ContentScale.Crop
                )
                Spacer(Modifier.width(12.dp))
            }
            Column(modifier = Modifier.weight(1f)) {
                Text(post.brand, fontWeight = FontWeight.SemiBold)
                Text("${post.category} • ${post.location}", color = Color.Gray, style = MaterialTheme.typography.bodySmall)
                // With no price the line is left out rather than showing a zero.
                post.price?.let { Text(formatPrice(it), color = MaterialTheme.colorScheme.primary) }
            }
            actions()
        }
    }
}

/**
 * Groups thousands and rounds to whole units using the default locale. In an English locale,
 * 1234567.6 becomes "Ksh 1,234,568".
 */
fun formatPrice(price: Double): String = "Ksh " + String.format("%,.0f", price)
