/*
 * Detail, create and edit screens for marketplace posts, plus the form that the create and edit
 * screens share. The detail screen reads the post through EditMarketplaceViewModel, the same model
 * the edit screen uses, and uses MarketplaceViewModel only for sharing. It turns that model's
 * share data into a system chooser and then clears it. Create and edit each give
 * MarketplacePostForm a slot for their image controls and a submit callback. The form owns the
 * text fields and returns cleaned-up values, which the screen forwards with the context to its
 * model. Both screens pop back when their model reports Success.
 */
package com.alrovo.thepinnacle.presentation.common.market

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.dto.MarketplacePostDto
import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * Shows one post with its images and details, an Edit or Contact seller button depending on
 * ownership, and a Share button.
 */
@Composable
fun MarketplaceDetailScreen(
    navController: NavController,
    postId: Int,
    viewModel: EditMarketplaceViewModel = hiltViewModel(),
    marketViewModel: MarketplaceViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val preferencesManager = remember { PreferencesManager(context) }
    val post by viewModel.post.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val imageUrls by viewModel.existingImageUrls.collectAsState()
    val shareData by marketViewModel.shareData.collectAsState()
    var currentUserId by remember { mutableStateOf<Int?>(null) }

    // Keyed on postId, so opening a different post rereads the user id and reloads the post.
    LaunchedEffect(postId) {
        currentUserId = preferencesManager.getUserId()
        viewModel.loadPost(postId)
    }

    // Runs whenever shareData changes. A non-null value becomes one plain-text ACTION_SEND holding
    // the text and URL on two lines, wrapped in a chooser. clearShareData is then called so the
    // value is consumed.
    LaunchedEffect(shareData) {
        shareData?.let {
            val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "${it.shareText}\n${it.shareUrl}")
            context.startActivity(Intent.createChooser(send, "Share post"))
            marketViewModel.clearShareData()
        }
    }

    // post is a delegated property, so it is copied into a local val to let the null check
    // smart-cast inside the branches and click lambdas.
    val current = post
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Error is checked before null, so a failed load shows its message instead of a spinner
        // that never ends.
        when {
            uiState is EditMarketplaceViewModel.UiState.Error ->
                Text((uiState as EditMarketplaceViewModel.UiState.Error).message, color = MaterialTheme.colorScheme.error)
            current == null -> CircularProgressIndicator()
            else -> {
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The images come from the model's existingImageUrls rather than from the
                    // post, which is the same list the edit screen manages.
                    imageUrls.forEachIndexed { index, url ->
                        Image(
                            painter = rememberAsyncImagePainter(url),
                            contentDescription = "Image ${index + 1}",
                            modifier = Modifier.size(200.dp),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
                Text(current.brand, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                current.price?.let { Text(formatPrice(it), color = MaterialTheme.colorScheme.primary) }
                Text("Category: ${current.category}")
                current.type?.let { Text("Type: $it") }
                current.gender?.let { Text("Gender: $it") }
                Text("Location: ${current.location}")
                Text("Post type: ${current.postType}")
                Text(current.description)
                Text("Contact (${current.contactMethod}): ${current.contactValue}")
                current.userName?.let { Text("Seller: $it") }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The owner gets Edit, anyone else gets Contact seller, and a post with no
                    // userId gets neither. Until currentUserId is read, every post with a userId
                    // is treated as someone else's. Share is always offered.
                    if (current.userId != null && current.userId == currentUserId) {
                        Button(onClick = { navController.navigate(Screen.EditMarketplacePost.createRoute(current.id)) }) {
                            Text("Edit")
                        }
                    } else if (current.userId != null) {
                        // The chat route carries the item's title, first image and id so the chat
                        // can show what it is about. A missing seller name falls back to "Seller".
                        Button(onClick = {
                            navController.navigate(
                                Screen.Chat.createRoute(
                                    userId = current.userId,
                                    userName = current.userName ?: "Seller",
                                    marketItemTitle = current.brand,
                                    marketItemImage = imageUrls.firstOrNull(),
                                    marketItemId = current.id
                                )
                            )
                        }) {
                            Text("Contact seller")
                        }
                    }
                    OutlinedButton(onClick = { marketViewModel.sharePost(current.id) }) { Text("Share") }
                }
            }
        }
    }
}

/**
 * The form for a new post. Picked images are held in the model, and createPost receives the
 * context along with the field values.
 */
@Composable
fun CreateMarketplacePostScreen(
    navController: NavController,
    viewModel: CreateMarketplaceViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    val selectedImages by viewModel.selectedImages.collectAsState()
    // GetMultipleContents returns an empty list when the picker is dismissed. Every result, empty
    // or not, is passed to addImages.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris: List<Uri> ->
        viewModel.addImages(uris)
    }

    // Keyed on uiState, so the screen pops once when the model reaches Success.
    LaunchedEffect(uiState) {
        if (uiState is CreateMarketplaceViewModel.UiState.Success) navController.popBackStack()
    }

    // busy covers both Loading and UploadingImages, so the submit button stays hidden for the
    // whole save. The 5 in the image label is only text here.
    MarketplacePostForm(
        title = "New marketplace post",
        initial = null,
        submitLabel = "Post",
        busy = uiState is CreateMarketplaceViewModel.UiState.Loading || uiState is CreateMarketplaceViewModel.UiState.UploadingImages,
        error = (uiState as? CreateMarketplaceViewModel.UiState.Error)?.message,
        images = {
            TextButton(onClick = { imagePicker.launch("image/*") }) { Text("Add images (${selectedImages.size}/5)") }
            selectedImages.forEachIndexed { index, uri ->
                ImageRow(uri, "New image ${index + 1}", "Remove") { viewModel.removeImage(uri) }
            }
        }
    ) { brand, description, category, type, location, gender, postType, contactMethod, contactValue, price ->
        viewModel.createPost(context, brand, description, category, type, location, gender, postType, contactMethod, contactValue, price)
    }
}

/**
 * Edits a loaded post. Existing images can be marked for removal and restored, new images added
 * and removed, and all fields resubmitted under the post's id.
 */
@Composable
fun EditMarketplacePostScreen(
    navController: NavController,
    postId: Int,
    viewModel: EditMarketplaceViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    val post by viewModel.post.collectAsState()
    val existingImages by viewModel.existingImageUrls.collectAsState()
    val imagesToRemove by viewModel.imagesToRemove.collectAsState()
    val newImages by viewModel.selectedNewImages.collectAsState()
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris: List<Uri> ->
        viewModel.addNewImages(uris)
    }

    // Loads by postId. The form waits below until post is non-null.
    LaunchedEffect(postId) { viewModel.loadPost(postId) }
    LaunchedEffect(uiState) {
        if (uiState is EditMarketplaceViewModel.UiState.Success) navController.popBackStack()
    }

    val current = post
    // Until the post arrives, this shows an error or a spinner and returns early. Text returns
    // Unit, so the Elvis shows the spinner only when the state is not Error.
    if (current == null) {
        Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
            (uiState as? EditMarketplaceViewModel.UiState.Error)?.let {
                Text(it.message, color = MaterialTheme.colorScheme.error)
            } ?: CircularProgressIndicator()
        }
        return
    }
    // The loaded post is passed as initial. Because the form's fields are remembered with initial
    // as key, a post object that is not equal to the previous one resets every field and discards
    // edits in progress.
    MarketplacePostForm(
        title = "Edit post",
        initial = current,
        submitLabel = "Save changes",
        busy = uiState is EditMarketplaceViewModel.UiState.Updating || uiState is EditMarketplaceViewModel.UiState.UploadingImages,
        error = (uiState as? EditMarketplaceViewModel.UiState.Error)?.message,
        images = {
            existingImages.forEachIndexed { index, url ->
                if (url in imagesToRemove) {
                    // Removing an existing image only marks it. It stays listed with Restore until
                    // the save, so the choice can be undone.
                    ImageRow(url, "Removed image ${index + 1}", "Restore") { viewModel.restoreExistingImage(url) }
                } else {
                    ImageRow(url, "Image ${index + 1}", "Remove") { viewModel.removeExistingImage(url) }
                }
            }
            TextButton(onClick = { imagePicker.launch("image/*") }) { Text("Add images") }
            newImages.forEachIndexed { index, uri ->
                ImageRow(uri, "New image ${index + 1}", "Remove") { viewModel.removeNewImage(uri) }
            }
        }
    ) { brand, description, category, type, location, gender, postType, contactMethod, contactValue, price ->
        viewModel.updatePost(context, current.id, brand, description, category, type, location, gender, postType, contactMethod, contactValue, price)
    }
}

/**
 * model is Any because it takes String URLs for existing images and Uri values for picked ones,
 * and Coil's painter accepts both.
 */
@Composable
private fun ImageRow(model: Any, description: String, actionLabel: String, onAction: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = rememberAsyncImagePainter(model),
            contentDescription = description,
            modifier = Modifier.size(64.dp),
            contentScale = ContentScale.Crop
        )
        // The weighted label takes the leftover width and pushes the action button to the end of
        // the row.
        Text(description, modifier = Modifier.weight(1f).padding(horizontal = 8.dp))
        TextButton(onClick = onAction) { Text(actionLabel) }
    }
}

/** The fields of a marketplace post, blank for a new one or filled from [initial] when editing. */
@Composable
private fun MarketplacePostForm(
    title: String,
    initial: MarketplacePostDto?,
    submitLabel: String,
    busy: Boolean,
    error: String?,
    images: @Composable () -> Unit,
    onSubmit: (
        brand: String, description: String, category: String, type: String?, location: String, gender: String?,
        postType: String, contactMethod: String, contactValue: String, price: Double?
    ) -> Unit
) {
    // Each field is remembered with initial as its key. The form keeps its edits across
    // recompositions but starts over when a different post is passed. A new post starts with
    // postType "Sale" and contactMethod "Phone".
    var brand by remember(initial) { mutableStateOf(initial?.brand ?: "") }
    var description by remember(initial) { mutableStateOf(initial?.description ?: "") }
    var category by remember(initial) { mutableStateOf(initial?.category ?: "") }
    var type by remember(initial) { mutableStateOf(initial?.type ?: "") }
    var location by remember(initial) { mutableStateOf(initial?.location ?: "") }
    var gender by remember(initial) { mutableStateOf(initial?.gender ?: "") }
    var postType by remember(initial) { mutableStateOf(initial?.postType ?: "Sale") }
    var contactMethod by remember(initial) { mutableStateOf(initial?.contactMethod ?: "Phone") }
    var contactValue by remember(initial) { mutableStateOf(initial?.contactValue ?: "") }
    // Price is shown with no decimals: 2500.0 becomes "2500" and 2500.6 becomes "2501". The text
    // is parsed again on submit.
    var price by remember(initial) { mutableStateOf(initial?.price?.let { String.format("%.0f", it) } ?: "") }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(title, style = MaterialTheme.typography.titleLarge)
        OutlinedTextField(brand, { brand = it }, label = { Text("Title") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(description, { description = it }, label = { Text("Description") }, minLines = 3, modifier = Modifier.fillMaxWidth())
        Text("Category")
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Category can be set only by these chips, so a new post starts with "" and no chip
            // selected.
            marketCategories.forEach { option ->
                FilterChip(selected = category == option, onClick = { category = option }, label = { Text(option) })
            }
        }
        OutlinedTextField(type, { type = it }, label = { Text("Type (optional)") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(location, { location = it }, label = { Text("Location") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(gender, { gender = it }, label = { Text("Gender (optional)") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(postType, { postType = it }, label = { Text("Post type") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(contactMethod, { contactMethod = it }, label = { Text("Contact method") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(contactValue, { contactValue = it }, label = { Text("Contact") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(
            price, { price = it }, label = { Text("Price (Ksh)") }, singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), modifier = Modifier.fillMaxWidth()
        )
        images()
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // While busy the button is replaced by a spinner, so a second submit cannot start during a
        // save.
        if (busy) {
            CircularProgressIndicator()
        } else {
            Button(
                onClick = {
                    onSubmit(
                        brand.trim(), description.trim(), category, type.trim().ifBlank { null }, location.trim(),
                        gender.trim().ifBlank { null }, postType.trim(), contactMethod.trim(), contactValue.trim(),
                        price.toDoubleOrNull()
                    )
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(submitLabel)
            }
        }
    }
}
