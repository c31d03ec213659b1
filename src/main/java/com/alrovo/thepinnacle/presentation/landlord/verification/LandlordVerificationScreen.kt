/*
 * Renders the landlord verification form: the user enters an ID number, picks an ID image and an
 * optional supporting image, and submits them through LandlordVerificationViewModel. The form
 * values are read from the view model's state flows, and every edit or picked URI is written back
 * through its setters, so the view model holds all form data. Picking a file goes through
 * openIdDocPicker or openSupportingDocPicker. These use the system photo picker on Android 13 and
 * above and GetContent below it, asking for storage permission first when needed and parking the
 * launch in pendingFilePickerAction until the grant arrives. A LaunchedEffect watches the
 * submission state: success refreshes the session and navigates to the landlord welcome route,
 * error shows a dialog, and both then reset the view model state.
 */
package com.alrovo.thepinnacle.presentation.landlord.verification

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Upload
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.presentation.common.UserSessionViewModel
import com.alrovo.thepinnacle.presentation.components.LoadingDialog
import com.alrovo.thepinnacle.presentation.components.ErrorDialog
import com.alrovo.thepinnacle.presentation.components.PrimaryButton
import com.alrovo.thepinnacle.presentation.components.AppTextField
import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * token and userId are optional navigation arguments. Both view models default to Hilt instances
 * scoped to the current navigation destination, so callers normally pass only navController.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LandlordVerificationScreen(
    navController: NavController,
    token: String? = null,
    userId: String? = null,
    viewModel: LandlordVerificationViewModel = hiltViewModel(),
    userSessionViewModel: UserSessionViewModel = hiltViewModel()
) {
    // Each collectAsState call subscribes to one view model flow and recomposes the screen when it
    // emits; idNumber and the two URIs drive the text field and the two upload cards below.
    val verificationState by viewModel.verificationState.collectAsState()
    val idNumber by viewModel.idNumber.collectAsState()
    val idDocumentUri by viewModel.idDocumentUri.collectAsState()
    val supportingDocUri by viewModel.supportingDocUri.collectAsState()
    
    // Set auth data from arguments if available
    LaunchedEffect(token, userId) {
        // setAuthData is called only when both arguments are non-null; if either is missing the
        // view model is not touched here. The effect runs on entry and again only if token or
        // userId changes.
        if (token != null && userId != null) {
            viewModel.setAuthData(token, userId)
        }
    }
    
    // Permission and error handling
    val context = LocalContext.current
    var showErrorDialog by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf("") }
    // Holds a picker launch deferred until storage permission is granted. It is kept by remember,
    // not rememberSaveable, so it survives recomposition but not recreation of the activity.
    var pendingFilePickerAction by remember { mutableStateOf<(() -> Unit)?>(null) }
    
    // Permission launcher for storage access
    val storagePermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Runs the deferred picker launch saved before the permission request, then clears it
            // so a later grant cannot relaunch an old picker.
            pendingFilePickerAction?.invoke()
            pendingFilePickerAction = null
        } else {
            // On denial no picker opens; the message goes through the same error dialog used for
            // submission failures.
            errorMessage = "Storage permission is required to select files"
            showErrorDialog = true
        }
    }
    
    // Modern photo picker launchers
    val idDocumentPickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        uri?.let { viewModel.setIdDocumentUri(it) }
    }
    
    // Legacy file picker launcher for Android < 13
    val idDocumentLegacyPickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { viewModel.setIdDocumentUri(it) }
    }
    
    // Unlike the ID launchers, which ignore a null result, both supporting-document launchers pass
    // the URI straight through, so cancelling the picker calls setSupportingDocUri(null).
    val supportingDocPickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        viewModel.setSupportingDocUri(uri)
    }
    
    // Legacy file picker launcher for Android < 13
    val supportingDocLegacyPickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        viewModel.setSupportingDocUri(uri)
    }

    // Handle success and error states
    LaunchedEffect(verificationState) {
        // The effect restarts whenever verificationState changes value, so each move into Success
        // or Error is handled here; Loading and any other state fall to the no-op branch.
        when (val state = verificationState) {
            is VerificationUiState.Success -> {
                // Refresh session state
                userSessionViewModel.refreshSession()
                // Navigate to the landlord welcome screen
                navController.navigate(Screen.Welcome.createRoute("landlord")) {
                    // Removes the verification destination itself from the back stack, so pressing
                    // back on the welcome screen does not return to this form.
                    popUpTo(Screen.LandlordVerification.route) { inclusive = true }
                }
                viewModel.resetState()
            }
            is VerificationUiState.Error -> {
                errorMessage = state.message
                showErrorDialog = true
                // The message is copied into local dialog state before resetState, so the dialog
                // keeps showing after the view model state changes.
                viewModel.resetState()
            }
            else -> Unit
        }
    }

    // Show loading dialog
    if (verificationState is VerificationUiState.Loading) {
        // Loading takes precedence: while an upload runs the error dialog is hidden, but
        // showErrorDialog keeps its value, so an undismissed error reappears once loading ends.
        LoadingDialog(message = "Uploading documents...")
    } else if (showErrorDialog) {
        // Dismissing only clears the flag; errorMessage keeps its last text until the next error
        // overwrites it.
        ErrorDialog(
            message = errorMessage,
            onDismiss = { showErrorDialog = false }
        )
    }

    // The Scaffold padding is applied before verticalScroll, so content stays below the top app
    // bar. The 24 dp padding after it sits inside the scrolled content and moves with it.
    Scaffold(
        topBar = {
            TopAppBar(title = { Text("Landlord Verification") })
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState()) // Make scrollable
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Verify Your Account",
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = "Please provide your ID and supporting documents for verification",
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            
            Spacer(Modifier.height(32.dp))
            
            // ID Number
            AppTextField(
                value = idNumber,
                onValueChange = viewModel::onIdNumberChange,
                label = "ID Number",
                modifier = Modifier.fillMaxWidth(),
                placeholder = "Enter your ID number"
            )
            
            Spacer(Modifier.height(24.dp))
            
            // ID Document Upload
            Text(
                text = "ID Document *",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.height(8.dp))
            
            // Both upload cards write the same pendingFilePickerAction through this setter, so
            // only the most recently deferred picker is kept.
            FileUploadCard(
                label = "Upload ID Document",
                fileUri = idDocumentUri,
                onSelectFile = {
                    openIdDocPicker(
                        modernIdDocPicker = idDocumentPickerLauncher,
                        context = context,
                        legacyIdDocPicker = idDocumentLegacyPickerLauncher,
                        storagePermissionLauncher = storagePermissionLauncher,
                        pendingAction = { pendingFilePickerAction = it }
                    )
                }
            )
            
            Spacer(Modifier.height(24.dp))
            
            // Supporting Document
            Text(
                text = "Supporting Document (Optional)",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.height(8.dp))
            
            FileUploadCard(
                label = "Upload Supporting Document",
                fileUri = supportingDocUri,
                onSelectFile = {
                    openSupportingDocPicker(
                        modernSupportingDocPicker = supportingDocPickerLauncher,
                        context = context,
                        legacySupportingDocPicker = supportingDocLegacyPickerLauncher,
                        storagePermissionLauncher = storagePermissionLauncher,
                        pendingAction = { pendingFilePickerAction = it }
                    )
                }
            )
            
            Spacer(Modifier.height(32.dp))
            
            // Info card
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer
                )
            ) {
            }
            
            // submitVerification takes no arguments, since all form data already lives in the view
            // model. isLoading mirrors the same Loading state that shows the dialog above.
            Spacer(Modifier.height(32.dp))
            
            // Submit button
            PrimaryButton(
                text = "Submit for Verification",
                onClick = viewModel::submitVerification,
                modifier = Modifier.fillMaxWidth(),
                isLoading = verificationState is VerificationUiState.Loading
            )
        }
    }
}

/**
 * Stateless card that shows either an upload prompt or the selected file; its colours, icon and
 * texts all switch on whether fileUri is null. Tapping the card and tapping its Change button both
 * call onSelectFile, so reselecting reopens the same picker.
 */
@Composable
private fun FileUploadCard(
    label: String,
    fileUri: Uri?,
    onSelectFile: () -> Unit
) {
    // The onClick overload of Card makes the whole surface clickable. Tertiary colours mark a
    // selected file, while surface and outline colours mark an empty slot.
    Card(
        onClick = onSelectFile,
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = if (fileUri != null) {
                MaterialTheme.colorScheme.tertiaryContainer
            } else {
                MaterialTheme.colorScheme.surface
            }
        ),
        border = BorderStroke(
            1.dp,
            if (fileUri != null) {
                MaterialTheme.colorScheme.tertiary
            } else {
                MaterialTheme.colorScheme.outline
            }
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null, so accessibility services rely on the adjacent text to
            // convey whether a file is selected.
            Icon(
                if (fileUri != null) Icons.Filled.CheckCircle else Icons.Filled.Upload,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = if (fileUri != null) {
                    MaterialTheme.colorScheme.tertiary
                } else {
                    MaterialTheme.colorScheme.onSurface
                }
            )
            
            Spacer(Modifier.width(16.dp))
            
            // weight(1f) gives the text column the remaining row width, which pushes the Change
            // button to the end of the row.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = if (fileUri != null) "File Selected" else label,
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Medium,
                    color = if (fileUri != null) {
                        MaterialTheme.colorScheme.onTertiaryContainer
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    }
                )
                if (fileUri != null) {
                    // lastPathSegment is null for a URI with no path, and "Unknown file" is shown
                    // then. For content URIs it is the last segment of the provider path, which
                    // need not match the file's display name.
                    Text(
                        text = fileUri.lastPathSegment ?: "Unknown file",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onTertiaryContainer
                    )
                }
            }
            
            if (fileUri != null) {
                TextButton(onClick = onSelectFile) {
                    Text("Change")
                }
            }
        }
    }
}

private fun openIdDocPicker(
    modernIdDocPicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    context: Context,
    legacyIdDocPicker: ManagedActivityResultLauncher<String, Uri?>,
    storagePermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    pendingAction: (() -> Unit) -> Unit
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        modernIdDocPicker.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    } else {
        val permission = android.Manifest.permission.READ_EXTERNAL_STORAGE
        // With the permission already granted, the picker opens at once and nothing is stored as
        // pending.
        if (context.checkSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            legacyIdDocPicker.launch("image/*")
        } else {
            // The launch is stored before the permission request is sent, because the grant
            // callback reads pendingFilePickerAction and would otherwise find nothing to run.
            pendingAction { legacyIdDocPicker.launch("image/*") }
            storagePermissionLauncher.launch(permission)
        }
    }
}

/**
 * Same flow as openIdDocPicker, bound to the supporting-document launchers. Every branch filters
 * to images, so only image files can be chosen as a supporting document.
 */
private fun openSupportingDocPicker(
    modernSupportingDocPicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    context: Context,
    legacySupportingDocPicker: ManagedActivityResultLauncher<String, Uri?>,
    storagePermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    pendingAction: (() -> Unit) -> Unit
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        modernSupportingDocPicker.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    } else {
        val permission = android.Manifest.permission.READ_EXTERNAL_STORAGE
        if (context.checkSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            legacySupportingDocPicker.launch("image/*")
        } else {
            pendingAction { legacySupportingDocPicker.launch("image/*") }
            storagePermissionLauncher.launch(permission)
        }
    }
}
