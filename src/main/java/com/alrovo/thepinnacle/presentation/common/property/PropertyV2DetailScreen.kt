/*
 * Shows one V2 property in detail and routes every action on it to navigation, a share chooser,
 * dialogs or the list view model. On entry it loads the property and the saved ids, then installs
 * a top bar in the main screen view model; that bar reads the same flows and opens the actions
 * sheet through the shared showActions state. The body switches between error, spinner and content
 * from the property and uiState flows. The sheet, booking, report and delete overlays each hang
 * off a local flag and a non-null snapshot of the property, and they report results through one
 * snackbar helper.
 */
package com.alrovo.thepinnacle.presentation.common.property

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.alrovo.thepinnacle.domain.model.UnitCategory
import com.alrovo.thepinnacle.presentation.common.UserSessionViewModel
import com.alrovo.thepinnacle.presentation.components.EmptyState
import com.alrovo.thepinnacle.presentation.components.PropertyActionsBottomSheet
import com.alrovo.thepinnacle.presentation.main.MainScreenViewModel
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * Top bar action that opens the property editor on its "overview" section.
 * Shown only when the current user is the property's landlord.
 */
@Composable
private fun RowScope.PropertyV2EditAction(
    currentUserId: Int?,
    property: PropertyV2?,
    navController: NavController,
    propertyId: Int
)
{
    // The landlord check reads landlordId through a safe call because property may still be null;
    // a missing user id never matches.
    if(currentUserId != null && currentUserId == property?.landlordId)
    // The click lambda is remembered and keyed on navController and propertyId, so recompositions
    // reuse the same instance until one of those changes.
    IconButton(onClick = remember(navController, propertyId) {
        { navController.navigate(Screen.PropertyEditMode.createRoute(propertyId, "overview")) }
    }) {
        Icon(Icons.Default.Edit, contentDescription = "Edit")
    }
    }

/**
 * These fixed labels are the options in ReportDialog, and the chosen string is passed unchanged to
 * reportProperty as the reason.
 */
private val reportReasons = listOf(
    "Misleading information", "Property not available", "Fraud or scam", "Inappropriate content", "Other"
)

/**
 * One V2 property: images, details, the units summary and the unit categories. The top bar holds
 * the owner's edit action and the actions sheet (owner or non-owner actions).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PropertyV2DetailScreen(
    navController: NavController,
    propertyId: Int,
    mainScreenViewModel: MainScreenViewModel,
    viewModel: PropertyDetailViewModel = hiltViewModel(),
    listViewModel: PropertyListViewModel = hiltViewModel(),
    userSessionViewModel: UserSessionViewModel = hiltViewModel()
) {
    // Both view model flows start from whatever value they hold at first composition, so the
    // screen draws a spinner until property turns non-null.
    val property by viewModel.property.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val savedIds by listViewModel.savedPropertyIds.collectAsState()
    val currentUserId by userSessionViewModel.userId.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // This stays a plain MutableState object rather than a delegate because the toolbar lambda
    // installed below also writes to it; setting it true there shows the sheet rendered further
    // down this function.
    val showActions = remember { mutableStateOf(false) }
    var showBooking by remember { mutableStateOf(false) }
    var showReport by remember { mutableStateOf(false) }
    var showDelete by remember { mutableStateOf(false) }
    // showSnackbar suspends until the snackbar goes away, so each message is launched in this
    // composition's scope. The same function is passed directly as onError, so an error message
    // string becomes the snackbar text.
    val notify: (String) -> Unit = { message -> scope.launch { snackbarHostState.showSnackbar(message) } }

    // Keyed on propertyId, so both loads run again if the screen is recomposed with a different
    // id.
    LaunchedEffect(propertyId) {
        viewModel.loadProperty(propertyId)
        listViewModel.loadSavedProperties()
    }

    // Keyed on Unit, this runs once per entry into composition. It resets the main screen's
    // defaults first and then installs the custom toolbar.
    LaunchedEffect(Unit) {
        mainScreenViewModel.resetToDefaults()
        mainScreenViewModel.setCustomToolbar {
            // The toolbar lambda is installed only once, so it collects the flows itself; its
            // title and actions then follow later loads and user changes.
            val shown by viewModel.property.collectAsState()
            val userId by userSessionViewModel.userId.collectAsState()
            TopAppBar(
                title = { Text(shown?.propertyName ?: "Property") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    if (shown != null) {
                        PropertyV2EditAction(userId, shown, navController, propertyId)
                        IconButton(onClick = { showActions.value = true }) {
                            Icon(Icons.Default.MoreVert, contentDescription = "Property actions")
                        }
                    }
                }
            )
        }
    }
    // Clearing on dispose takes this screen's bar away when it leaves composition, so the custom
    // toolbar does not stay installed afterwards.
    DisposableEffect(Unit) {
        onDispose { mainScreenViewModel.clearCustomToolbar() }
    }

    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        val current = property
        // The branches are tried in order. With no property, an Error state shows its message and
        // any other state shows the spinner. Once a property is present, the content shows even if
        // uiState later turns to Error, so the loaded property stays on screen.
        when {
            current == null && uiState is PropertyDetailViewModel.UiState.Error -> {
                EmptyState(message = (uiState as PropertyDetailViewModel.UiState.Error).message)
            }
            current == null -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
            else -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // The image strip is skipped entirely when the list is empty; otherwise each
                    // URL becomes one fixed 280 by 180 dp cropped image.
                    if (current.propertyImages.isNotEmpty()) {
                        item {
                            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                items(current.propertyImages) { url ->
                                    AsyncImage(
                                        model = url,
                                        contentDescription = current.propertyName,
                                        contentScale = ContentScale.Crop,
                                        modifier = Modifier.size(width = 280.dp, height = 180.dp)
                                    )
                                }
                            }
                        }
                    }
                    item {
                        Column {
                            Text(current.propertyName, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                            Text(current.location, color = MaterialTheme.colorScheme.onSurfaceVariant)
                            // Blank owner names and descriptions are left out rather than drawn as
                            // empty lines.
                            if (current.landlordName.isNotBlank()) Text("Owner: ${current.landlordName}")
                            if (current.description.isNotBlank()) {
                                Text(current.description, modifier = Modifier.padding(top = 8.dp))
                            }
                        }
                    }
                    item {
                        Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)) {
                            // The summary call returns a block that is invoked with this Column as
                            // its receiver, so its rows lay out inside the card's column.
                            Column { PropertyV2UnitsSummary(current).invoke(this) }
                        }
                    }
                    if (current.sharedAmenities.isNotEmpty()) {
                        // For example, ["Parking", "Wi-Fi"] renders as "Amenities: Parking,
                        // Wi-Fi".
                        item { Text("Amenities: " + current.sharedAmenities.joinToString(", ")) }
                    }
                    item { Text("Units", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
                    // Category ids are used as item keys, so they must be unique within the list,
                    // since LazyColumn rejects duplicate keys.
                    items(current.unitCategories, key = { it.id }) { category ->
                        UnitCategoryCard(category)
                    }
                }
            }
        }
    }

    // A local copy is needed because a delegated state property cannot be smart-cast. It also
    // gives every overlay and callback below the same non-null snapshot.
    val current = property
    if (showActions.value && current != null) {
        // isSaved is computed when the sheet composes, and onSave relies on that value to choose
        // between unsave and save.
        val isSaved = current.id in savedIds
        // isOwner compares a nullable user id with landlordId, so a signed-out or not-yet-known
        // user is never treated as the owner.
        PropertyActionsBottomSheet(
            propertyName = current.propertyName,
            ownerName = current.landlordName,
            ownerId = current.landlordId,
            isOwner = currentUserId == current.landlordId,
            hasImages = current.propertyImages.isNotEmpty(),
            isSaved = isSaved,
            onDismiss = { showActions.value = false },
            onContactOwner = {
                showActions.value = false
                navController.navigate(
                    Screen.Chat.createRoute(
                        userId = current.landlordId,
                        userName = current.landlordName,
                        propertyTitle = current.propertyName,
                        propertyImage = current.propertyImages.firstOrNull(),
                        propertyId = current.id
                    )
                )
            },
            onEdit = {
                showActions.value = false
                navController.navigate(Screen.PropertyEditMode.createRoute(current.id, "overview"))
            },
            onAddImages = {
                showActions.value = false
                navController.navigate(Screen.PropertyEditMode.createRoute(current.id, "images"))
            },
            onDelete = {
                showActions.value = false
                showDelete = true
            },
            onReport = {
                showActions.value = false
                showReport = true
            },
            onSave = {
                showActions.value = false
                if (isSaved) {
                    // Each action callback closes the sheet before doing its work. The save result
                    // arrives later through notify as a snackbar.
                    listViewModel.unsaveProperty(current.id, onSuccess = { notify("Property removed from saved") }, onError = notify)
                } else {
                    listViewModel.saveProperty(current.id, onSuccess = { notify("Property saved") }, onError = notify)
                }
            },
            onShare = {
                showActions.value = false
                val text = "${current.propertyName} - ${current.location}"
                context.startActivity(
                    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), "Share Property")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            },
            onBookNow = {
                showActions.value = false
                showBooking = true
            },
            onVacateTenant = {
                showActions.value = false
                navController.navigate(Screen.LandlordTenants.route)
            },
            onUpdateRent = {
                showActions.value = false
                navController.navigate(Screen.PropertyEditMode.createRoute(current.id, "pricing"))
            },
            onUpdateDeposit = {
                showActions.value = false
                navController.navigate(Screen.PropertyEditMode.createRoute(current.id, "pricing"))
            },
            onUpdateVacantUnits = {
                showActions.value = false
                navController.navigate(Screen.PropertyEditMode.createRoute(current.id, "vacant"))
            }
        )
    }

    // BookingDialog receives every unit category, including ones with no vacant units. onSend
    // hides the dialog before the request starts, so the outcome appears only as a snackbar.
    if (showBooking && current != null) {
        BookingDialog(
            categories = current.unitCategories,
            onDismiss = { showBooking = false },
            onSend = { categoryId, message ->
                showBooking = false
                listViewModel.createBooking(
                    propertyId = current.id,
                    unitCategoryId = categoryId,
                    message = message,
                    onSuccess = { notify("Booking request sent") },
                    onError = notify
                )
            }
        )
    }

    // The report dialog closes as soon as it is submitted, and success or failure is then shown
    // through notify.
    if (showReport && current != null) {
        ReportDialog(
            onDismiss = { showReport = false },
            onSubmit = { reason, description ->
                showReport = false
                listViewModel.reportProperty(
                    current.id, reason, description,
                    onSuccess = { notify("Property reported. Thank you") },
                    onError = notify
                )
            }
        )
    }

    // Confirm hides the dialog and calls deletePropertyV2. Its trailing lambda pops this screen
    // off the back stack whenever the view model invokes it; Cancel and outside taps only hide the
    // dialog.
    if (showDelete && current != null) {
        AlertDialog(
            onDismissRequest = { showDelete = false },
            title = { Text("Delete Property") },
            text = { Text("Delete ${current.propertyName}? This cannot be undone.") },
            confirmButton = {
                TextButton(onClick = {
                    showDelete = false
                    listViewModel.deletePropertyV2(current.id) { navController.popBackStack() }
                }) { Text("Delete") }
            },
            dismissButton = { TextButton(onClick = { showDelete = false }) { Text("Cancel") } }
        )
    }
}

/**
 * Draws one category. Its heading uses displayName, falls back to unitType when displayName is
 * blank, and appends the block if one is set.
 */
@Composable
private fun UnitCategoryCard(category: UnitCategory) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(12.dp)) {
            // For example, a blank displayName, unitType "Studio" and block "A" give "Studio -
            // Block A"; with block null the heading is just "Studio".
            Text(
                category.displayName.ifBlank { category.unitType } + (category.block?.let { " - Block $it" } ?: ""),
                fontWeight = FontWeight.Bold
            )
            Text("${category.bedrooms} bedroom(s), ${category.bathrooms} bathroom(s)")
            // toLong() drops any fractional part, so a rent of 12500.9 is shown as "Ksh 12500".
            Text("Rent: Ksh ${category.rentAmount.toLong()} / month")
            Text("Deposit: Ksh ${category.depositAmount.toLong()}")
            // For example, 3 vacant out of 10 reads "3 of 10 units vacant".
            Text("${category.vacantUnits} of ${category.totalUnits} units vacant", color = MaterialTheme.colorScheme.primary)
        }
    }
}

/**
 * A radio list of categories with a free-text message. The chosen category id and the message go
 * to onSend.
 */
@Composable
private fun BookingDialog(
    categories: List<UnitCategory>,
    onDismiss: () -> Unit,
    onSend: (categoryId: Int, message: String) -> Unit
) {
    // The first category with a vacant unit is preselected. If none has one, selected starts null
    // and Send stays disabled until the user taps a row. These values are remembered without keys,
    // so a new categories list does not reset them.
    var selected by remember { mutableStateOf(categories.firstOrNull { it.vacantUnits > 0 }?.id) }
    var message by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Book a Unit") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Both the whole row and its radio button set the selection, so tapping anywhere
                // on the row picks that category. Categories with zero vacant units can still be
                // selected.
                categories.forEach { category ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { selected = category.id },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(selected = selected == category.id, onClick = { selected = category.id })
                        Text("${category.displayName.ifBlank { category.unitType }} (${category.vacantUnits} vacant)")
                    }
                }
                // The message may be left empty; only a selected category is needed to enable
                // Send.
                OutlinedTextField(
                    value = message,
                    onValueChange = { message = it },
                    label = { Text("Message to the owner") },
                    modifier = Modifier.fillMaxWidth().height(120.dp)
                )
            }
        },
        confirmButton = {
            TextButton(onClick = { selected?.let { onSend(it, message) } }, enabled = selected != null) {
                Text("Send Request")
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}

/**
 * A single-choice list of the fixed report reasons plus an optional details field, handed to
 * onSubmit.
 */
@Composable
private fun ReportDialog(
    onDismiss: () -> Unit,
    onSubmit: (reason: String, description: String) -> Unit
) {
    // reason starts null, which keeps Submit disabled until one option is chosen; description may
    // stay empty and is passed as is.
    var reason by remember { mutableStateOf<String?>(null) }
    var description by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Report Property") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // As in the booking dialog, tapping either the row or the radio button selects
                // that reason.
                reportReasons.forEach { option ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { reason = option },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(selected = reason == option, onClick = { reason = option })
                        Text(option)
                    }
                }
                // The details field has no fixed height, so it grows with its content.
                OutlinedTextField(
                    value = description,
                    onValueChange = { description = it },
                    label = { Text("Details") },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        },
        confirmButton = {
            TextButton(onClick = { reason?.let { onSubmit(it, description) } }, enabled = reason != null) {
                Text("Submit")
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}
