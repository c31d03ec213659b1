/*
 * Shows a landlord's booking requests and lets them act on each one. LandlordBookingsScreen keeps
 * all screen state in remembered MutableState holders. It fills the list through loadBookings,
 * which collects the repository flow exposed by the view model, and then shows a spinner, an error
 * with retry, an empty-list text or the card list. Tapping a LandlordBookingCard stores that
 * booking in selectedBooking and opens BookingActionsBottomSheet. The sheet's callbacks close it
 * and then navigate to lease creation or chat, or raise RejectBookingDialog or
 * BookingDetailsDialog, which render only while selectedBooking is non-null. A successful
 * rejection clears the selection, shows a snackbar and reloads the list.
 */
package com.alrovo.thepinnacle.presentation.landlord.bookings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.Booking
import com.alrovo.thepinnacle.domain.model.BookingStatus
import com.alrovo.thepinnacle.presentation.common.property.PropertyListViewModel
import com.alrovo.thepinnacle.presentation.navigation.Screen
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.launch

/**
 * Entry composable for the route. The view model is used only for its repository property, which
 * supplies both the booking list flow and the reject call.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LandlordBookingsScreen(
    navController: NavController,
    viewModel: PropertyListViewModel = hiltViewModel()
) {
    // The scope is tied to the composition, so loads and rejections launched in it are cancelled
    // when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Remembered so that snackbars queued from the reject coroutine go to the host placed in the
    // Scaffold below.
    val snackbarHostState = remember { SnackbarHostState() }

    // State for bookings
    val bookings = remember { mutableStateOf<List<Booking>>(emptyList()) }
    // Starts true so the first frame shows the spinner rather than the empty-list text before any
    // load result arrives.
    val isLoading = remember { mutableStateOf(true) }
    // Holds the message of the last failed load. loadBookings resets it to null before each new
    // attempt.
    val error = remember { mutableStateOf<String?>(null) }
    // The booking that the sheet and both dialogs act on. Setting it to null hides all three at
    // once, because each is shown only while it is non-null.
    val selectedBooking = remember { mutableStateOf<Booking?>(null) }
    val showBottomSheet = remember { mutableStateOf(false) }
    val showRejectDialog = remember { mutableStateOf(false) }
    val showDetailsDialog = remember { mutableStateOf(false) }
    // True while a reject request is in flight. RejectBookingDialog reads it to disable its
    // inputs, and this screen reads it to ignore dismiss requests.
    val isProcessing = remember { mutableStateOf(false) }

    // Load bookings
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the first load runs once when the screen enters composition, not on
        // every recomposition.
        loadBookings(scope, viewModel, isLoading, error, bookings)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Booking Requests", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues: PaddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // Branches are tested in order: loading wins over error, and error wins over an empty
            // list, so the list is hidden whenever a load is running.
            when {
                isLoading.value -> {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }

                error.value != null -> {
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The elvis is needed because the compiler cannot smart-cast the State's
                        // value, even though this branch has already checked it for null.
                        Text(error.value ?: "", color = MaterialTheme.colorScheme.error)
                        Spacer(Modifier.height(8.dp))
                        // Retry reuses the shared loader, which sets isLoading back to true and
                        // clears error, switching the view to the spinner at once.
                        Button(onClick = { loadBookings(scope, viewModel, isLoading, error, bookings) }) {
                            Text("Retry")
                        }
                    }
                }

                // Reached when the landlord has no bookings and also when a successful result
                // carried null data, which loadBookings maps to an empty list.
                bookings.value.isEmpty() -> {
                    Text(
                        "No booking requests yet",
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.Gray
                    )
                }

                else -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Each card's click stores its booking before raising the sheet flag, so
                        // the sheet's if-check finds a non-null selection on the next
                        // recomposition.
                        items(bookings.value) { booking ->
                            LandlordBookingCard(
                                booking = booking,
                                onClick = {
                                    selectedBooking.value = booking
                                    showBottomSheet.value = true
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    // Bottom sheet for booking actions
    if (showBottomSheet.value && selectedBooking.value != null) {
        // skipPartiallyExpanded makes the sheet open straight to full height, so every action
        // button is visible without dragging.
        val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

        ModalBottomSheet(
            onDismissRequest = { showBottomSheet.value = false },
            sheetState = bottomSheetState
        ) {
            // The !! uses below rely on the enclosing if having checked selectedBooking. The
            // selection is kept when the sheet closes so that the reject or details dialog can use
            // it. Approve passes the tenant id, name and email, the property id and the booking id
            // into the AddTenant route; no repository call is made here for approval.
            BookingActionsBottomSheet(
                booking = selectedBooking.value!!,
                onApprove = {
                    showBottomSheet.value = false
                    navController.navigate(
                        Screen.AddTenant.createRoute(
                            selectedBooking.value!!.tenantId,
                            selectedBooking.value!!.tenantName,
                            selectedBooking.value!!.tenantEmail,
                            selectedBooking.value!!.propertyId,
                            selectedBooking.value!!.id
                        )
                    )
                },
                onReject = {
                    showBottomSheet.value = false
                    showRejectDialog.value = true
                },
                onContactTenant = {
                    showBottomSheet.value = false
                    selectedBooking.value?.let { booking ->
                        navController.navigate(
                            Screen.Chat.createRoute(
                                booking.tenantId,
                                booking.tenantName ?: "Tenant"
                            )
                        )
                    }
                },
                onViewDetails = {
                    showBottomSheet.value = false
                    showDetailsDialog.value = true
                },
                onDismiss = {
                    showBottomSheet.value = false
                }
            )
        }
    }

    // Reject reason dialog
    if (showRejectDialog.value && selectedBooking.value != null) {
        // Raised by the sheet's reject action. It stays up until the rejection succeeds or the
        // user dismisses it while no request is running.
        RejectBookingDialog(
            booking = selectedBooking.value!!,
            isProcessing = isProcessing.value,
            onConfirm = { rejectReason ->
                scope.launch {
                    // Read again inside the coroutine: if the selection was cleared in the
                    // meantime, the launch ends without calling the repository.
                    val booking = selectedBooking.value ?: return@launch
                    isProcessing.value = true
                    // collect suspends until the repository flow completes, so the success and
                    // error handling below run inside this same coroutine, in emission order.
                    viewModel.repository.rejectBooking(booking.id, rejectReason).collect { result ->
                        when (result) {
                            is Resource.Loading -> Unit
                            is Resource.Success -> {
                                // Clearing selectedBooking two lines down also closes this dialog,
                                // because its if-check needs a non-null selection.
                                isProcessing.value = false
                                showRejectDialog.value = false
                                selectedBooking.value = null
                                // showSnackbar suspends until the snackbar is dismissed, so the
                                // list reload on the next line starts only after that.
                                snackbarHostState.showSnackbar("Booking rejected")
                                loadBookings(scope, viewModel, isLoading, error, bookings)
                            }

                            is Resource.Error -> {
                                // On failure the dialog and the selection both stay, so the
                                // landlord can change the reason and confirm again.
                                isProcessing.value = false
                                snackbarHostState.showSnackbar(result.message ?: "Failed to reject booking")
                            }
                        }
                    }
                }
            },
            onDismiss = {
                if (!isProcessing.value) {
                    // Outside taps and back presses are ignored while a request runs, which
                    // matches the disabled buttons inside the dialog.
                    showRejectDialog.value = false
                }
            }
        )
    }

    // Booking details dialog
    if (showDetailsDialog.value && selectedBooking.value != null) {
        // Read-only view of the selected booking. Closing it clears only its own flag and keeps
        // the selection.
        BookingDetailsDialog(
            booking = selectedBooking.value!!,
            onDismiss = { showDetailsDialog.value = false }
        )
    }
}

/**
 * Launches a coroutine that collects getLandlordBookings and maps each Resource onto the three
 * holders. Loading shows the spinner; Success stores the list and stops the spinner; Error stores
 * the message and stops the spinner. The holders are passed in so that the first load, the Retry
 * button and the reload after a rejection share one path.
 */
private fun loadBookings(
    scope: kotlinx.coroutines.CoroutineScope,
    viewModel: PropertyListViewModel,
    isLoading: androidx.compose.runtime.MutableState<Boolean>,
    error: androidx.compose.runtime.MutableState<String?>,
    bookings: androidx.compose.runtime.MutableState<List<Booking>>
) {
    scope.launch {
        // Resetting both flags first makes a retry replace the error view with the spinner
        // immediately.
        isLoading.value = true
        error.value = null
        viewModel.repository.getLandlordBookings().collect { result ->
            when (result) {
                is Resource.Loading -> isLoading.value = true
                is Resource.Success -> {
                    // Null data becomes an empty list, which the screen shows as the no-requests
                    // text.
                    bookings.value = result.data ?: emptyList()
                    isLoading.value = false
                }

                is Resource.Error -> {
                    error.value = result.message
                    isLoading.value = false
                }
            }
        }
    }
}

/**
 * Dialog that collects an optional rejection reason. The reason is local state and leaves the
 * dialog only through onConfirm.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
private fun RejectBookingDialog(
    booking: Booking,
    isProcessing: Boolean,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // Remembered inside the dialog, so it starts empty each time the dialog enters composition and
    // survives recompositions while the user types.
    val rejectReason = remember { mutableStateOf("") }
    // Tapping one of these chips replaces the whole reason text with that phrase rather than
    // appending to it.
    val suggestedMessages = listOf(
        "Unit is no longer available",
        "Found another tenant",
        "Requirements not met",
        "Property under maintenance",
        "Incomplete documentation"
    )

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Reject Booking") },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text("Are you sure you want to reject ${booking.tenantName}'s booking request?")

                Text("Quick Responses:", fontWeight = FontWeight.Medium, fontSize = 12.sp, color = Color.Gray)
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    suggestedMessages.forEach { message ->
                        AssistChip(
                            onClick = { rejectReason.value = message },
                            label = { Text(message, fontSize = 11.sp) },
                            enabled = !isProcessing
                        )
                    }
                }

                // The chips and this field write to the same state, so the last action wins. An
                // empty value is sent as is, because the reason is optional.
                OutlinedTextField(
                    value = rejectReason.value,
                    onValueChange = { rejectReason.value = it },
                    label = { Text("Reason (optional)") },
                    placeholder = { Text("Why are you rejecting this booking?") },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isProcessing,
                    maxLines = 5,
                    minLines = 3
                )

                // The progress row follows the caller's isProcessing flag, which also disables the
                // chips, the field and both buttons.
                if (isProcessing) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp))
                        Spacer(Modifier.width(8.dp))
                        Text("Rejecting booking...", fontSize = 12.sp, color = Color.Gray)
                    }
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = { onConfirm(rejectReason.value) },
                enabled = !isProcessing
            ) {
                Text("Reject Booking")
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                enabled = !isProcessing
            ) {
                Text("Cancel")
            }
        },
        icon = { Icon(Icons.Default.Cancel, null, tint = MaterialTheme.colorScheme.error) }
    )
}

/**
 * Read-only summary made of DetailRow lines grouped by dividers. Location, email, phone and the
 * two messages add a row only when non-null.
 */
@Composable
private fun BookingDetailsDialog(
    booking: Booking,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Booking Details") },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                DetailRow("Property", booking.propertyName ?: "N/A")
                booking.location?.let { DetailRow("Location", it) }
                HorizontalDivider()
                DetailRow("Tenant", booking.tenantName ?: "Unknown")
                booking.tenantEmail?.let { DetailRow("Email", it) }
                booking.tenantPhone?.let { DetailRow("Phone", it) }
                HorizontalDivider()
                // Picks, from the categories carried on the booking, the one whose id matches
                // unitCategoryId. If the list is null or has no match, the unit, rent and deposit
                // rows are left out.
                val unitCategory = booking.unitCategories?.find { it.id == booking.unitCategoryId }
                unitCategory?.let {
                    DetailRow("Unit Type", "${it.bedrooms} Bed, ${it.bathrooms} Bath")
                    // toInt drops the fraction before grouping, so a rent of 12500.75 shows as R
                    // 12,500 in a locale that groups digits with commas.
                    DetailRow("Monthly Rent", "R ${String.format("%,d", it.rentAmount.toInt())}")
                    DetailRow("Deposit", "R ${String.format("%,d", it.depositAmount.toInt())}")
                }
                HorizontalDivider()
                DetailRow("Status", booking.status.toDisplayString())
                // Keeps the first ten characters of the timestamp string, so createdAt must be at
                // least ten characters long or substring throws.
                DetailRow("Requested", booking.createdAt.substring(0, 10))
                // Compares the full strings, so any difference, even within the same day, adds the
                // Last Updated row.
                if (booking.updatedAt != booking.createdAt) {
                    DetailRow("Last Updated", booking.updatedAt.substring(0, 10))
                }
                booking.message?.let {
                    HorizontalDivider()
                    Text("Tenant's Message:", fontSize = 12.sp, fontWeight = FontWeight.Medium)
                    Text(it, fontSize = 13.sp)
                }
                booking.responseMessage?.let {
                    HorizontalDivider()
                    Text("Your Response:", fontSize = 12.sp, fontWeight = FontWeight.Medium)
                    Text(it, fontSize = 13.sp)
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("Close")
            }
        },
        icon = { Icon(Icons.Default.Info, null, tint = MaterialTheme.colorScheme.primary) }
    )
}

/**
 * The label takes 40% of the row width and the value 60%, so long values wrap inside their own
 * column instead of pushing the label aside.
 */
@Composable
private fun DetailRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            color = Color.Gray,
            fontSize = 12.sp,
            modifier = Modifier.weight(0.4f)
        )
        Text(
            text = value,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.weight(0.6f)
        )
    }
}

/**
 * Action list for one booking. It only invokes callbacks and leaves closing the sheet, navigation
 * and dialogs to the caller.
 */
@Composable
private fun BookingActionsBottomSheet(
    booking: Booking,
    onApprove: () -> Unit,
    onReject: () -> Unit,
    onContactTenant: () -> Unit,
    onViewDetails: () -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            "Booking Actions",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold
        )

        Text(
            "${booking.tenantName} - ${booking.propertyName}",
            style = MaterialTheme.typography.bodyMedium,
            color = Color.Gray
        )

        HorizontalDivider()

        // Approve and reject appear only for pending bookings. Any other status gets just the
        // contact and details buttons.
        if (booking.status == BookingStatus.PENDING) {
            Button(
                onClick = onApprove,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4CAF50))
            ) {
                Icon(Icons.Default.CheckCircle, null, Modifier.size(18.dp))
                Spacer(Modifier.width(8.dp))
                Text("Approve & Create Lease")
            }
        }

        if (booking.status == BookingStatus.PENDING) {
            OutlinedButton(
                onClick = onReject,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error)
            ) {
                Icon(Icons.Default.Cancel, null, Modifier.size(18.dp))
                Spacer(Modifier.width(8.dp))
                Text("Reject Booking")
            }
        }

        OutlinedButton(
            onClick = onContactTenant,
            modifier = Modifier.fillMaxWidth()
        ) {
            Icon(Icons.Default.Chat, null, Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            Text("Contact Tenant")
        }

        OutlinedButton(
            onClick = onViewDetails,
            modifier = Modifier.fillMaxWidth()
        ) {
            Icon(Icons.Default.Info, null, Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            Text("View Details")
        }

        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Summary card for one booking. The whole card is clickable and passes the click to the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun LandlordBookingCard(
    booking: Booking,
    onClick: () -> Unit
) {
    // These when blocks are expressions, so they must cover every BookingStatus; a new status
    // needs a branch in both the colour mapping and the icon mapping.
    val statusColor = when (booking.status) {
        BookingStatus.PENDING -> MaterialTheme.colorScheme.primary
        BookingStatus.ACCEPTED -> Color(0xFF4CAF50)
        BookingStatus.REJECTED -> MaterialTheme.colorScheme.error
        BookingStatus.CANCELLED -> Color.Gray
    }

    val statusIcon = when (booking.status) {
        BookingStatus.PENDING -> Icons.Default.Schedule
        BookingStatus.ACCEPTED -> Icons.Default.CheckCircle
        BookingStatus.REJECTED -> Icons.Default.Cancel
        BookingStatus.CANCELLED -> Icons.Default.Block
    }

    Card(
        modifier = Modifier
            .fillMaxWidth(),
        onClick = onClick
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
        ) {
            // Header: Tenant Name & Status
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        booking.tenantName ?: "Unknown Tenant",
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        booking.propertyName ?: "Property",
                        style = MaterialTheme.typography.bodySmall,
                        color = Color.Gray
                    )
                }
                // The badge background is the status colour at 10% alpha, while the icon and text
                // use the full colour.
                Surface(
                    color = statusColor.copy(alpha = 0.1f),
                    shape = RoundedCornerShape(8.dp)
                ) {
                    Row(
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Icon(
                            statusIcon,
                            null,
                            modifier = Modifier.size(12.dp),
                            tint = statusColor
                        )
                        Text(
                            booking.status.toDisplayString(),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Medium,
                            color = statusColor
                        )
                    }
                }
            }

            Spacer(Modifier.height(8.dp))

            // Unit Details
            val unitCategory = booking.unitCategories?.find { it.id == booking.unitCategoryId }
            // Uses the same category lookup as the details dialog. Without a match, the bed, bath
            // and rent row is left out.
            unitCategory?.let { unit ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        "${unit.bedrooms} Bed, ${unit.bathrooms} Bath",
                        color = Color.Gray,
                        fontSize = 13.sp
                    )
                    // Rent is truncated to whole units and grouped the same way as in the details
                    // dialog.
                    Text(
                        "R ${String.format("%,d", unit.rentAmount.toInt())}",
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 14.sp
                    )
                }
            }

            // Request Date
            Text(
                "Requested: ${booking.createdAt.substring(0, 10)}",
                fontSize = 11.sp,
                color = Color.Gray
            )

            // Message Preview (if exists)
            if (!booking.message.isNullOrEmpty()) {
                // The preview is skipped for null or empty messages and is otherwise capped at two
                // lines.
                Spacer(Modifier.height(8.dp))
                Text(
                    booking.message,
                    fontSize = 12.sp,
                    color = Color.Gray,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
