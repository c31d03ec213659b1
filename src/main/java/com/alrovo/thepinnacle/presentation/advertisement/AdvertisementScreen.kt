/*
 * Form for creating a paid advertisement. It shows the state from AdvertisementViewModel and
 * forwards every edit, selection and button press to the view model, which holds the validation,
 * payment and upload logic. The screen reads the MIME type of picked media to tell the view model
 * whether it is a video. The payment field and button appear only while state.isPaid is false;
 * after that, the paid-until text replaces them and the upload progress bar can show.
 */
package com.alrovo.thepinnacle.presentation.advertisement

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.AdType
import com.alrovo.thepinnacle.presentation.components.PrimaryButton

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdvertisementScreen(
    navController: NavController,
    viewModel: AdvertisementViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen on each new state the view model emits.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    // The picker returns null when the user backs out, and then nothing changes. Otherwise the
    // MIME type from contentResolver decides isVideo, and an unknown (null) type counts as an
    // image. For example, "video/mp4" gives true, while "image/jpeg" or null gives false.
    val mediaPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let { viewModel.onMediaSelected(it, context.contentResolver.getType(it)?.startsWith("video/") == true) }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Advertise") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The two chips act as a single choice: each is selected only when state.adType
            // matches it, and tapping one sets that type in the view model.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(
                    selected = state.adType == AdType.AD,
                    onClick = { viewModel.onAdTypeChanged(AdType.AD) },
                    label = { Text("Ad") }
                )
                FilterChip(
                    selected = state.adType == AdType.PROMOTED_PROPERTY,
                    onClick = { viewModel.onAdTypeChanged(AdType.PROMOTED_PROPERTY) },
                    label = { Text("Promoted Property") }
                )
            }
            // Amount and duration are shown as the state holds them; nothing is computed here.
            Text("Ksh ${state.amount} for ${state.durationDays} days", fontWeight = FontWeight.SemiBold)

            // supportingText gets a composable only when titleError is set, so the field shows no
            // helper line while it is valid.
            OutlinedTextField(
                value = state.title,
                onValueChange = viewModel::onTitleChanged,
                label = { Text("Title") },
                isError = state.titleError != null,
                supportingText = state.titleError?.let { { Text(it) } },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = state.description,
                onValueChange = viewModel::onDescriptionChanged,
                label = { Text("Description") },
                isError = state.descriptionError != null,
                supportingText = state.descriptionError?.let { { Text(it) } },
                minLines = 3,
                modifier = Modifier.fillMaxWidth()
            )

            Row(verticalAlignment = Alignment.CenterVertically) {
                // Shows the Uri's last path segment with an Image or Video prefix, or the whole
                // Uri when it has no last segment. The placeholder shows when nothing is picked.
                Text(
                    state.mediaUri?.let { (if (state.isVideo) "Video: " else "Image: ") + (it.lastPathSegment ?: it) }
                        ?: "No media selected",
                    modifier = Modifier.weight(1f)
                )
                if (state.mediaUri != null) {
                    TextButton(onClick = viewModel::onMediaRemoved) { Text("Remove") }
                }
            }
            // ImageAndVideo lets the system picker offer both kinds, and the result arrives in the
            // mediaPicker callback above.
            OutlinedButton(
                onClick = { mediaPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)) },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Select Image or Video")
            }

            // Once the ad is paid, the paid-until text replaces the phone field and pay button, so
            // a paid ad cannot be paid again from this screen.
            if (state.isPaid) {
                Text("Paid until ${state.paidUntil}", color = MaterialTheme.colorScheme.primary)
            } else {
                OutlinedTextField(
                    value = state.phoneNumber,
                    onValueChange = viewModel::onPhoneNumberChanged,
                    label = { Text("M-Pesa Phone Number") },
                    placeholder = { Text("254712345678") },
                    isError = state.phoneNumberError != null,
                    supportingText = state.phoneNumberError?.let { { Text(it) } },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                // The pay button and the upload button share isUploading, so both show loading
                // during either operation.
                PrimaryButton(
                    text = "Pay Ksh ${state.amount}",
                    onClick = viewModel::onPaymentRequested,
                    modifier = Modifier.fillMaxWidth(),
                    isLoading = state.isUploading
                )
            }

            // The progress bar needs both flags, so while the ad is unpaid, isUploading shows only
            // as button loading.
            if (state.isUploading && state.isPaid) {
                LinearProgressIndicator(progress = { state.uploadProgress }, modifier = Modifier.fillMaxWidth())
            }
            // Upload is offered whether or not the ad is paid; this screen does not gate it on
            // isPaid.
            PrimaryButton(
                text = "Upload Advertisement",
                onClick = viewModel::onUploadAd,
                modifier = Modifier.fillMaxWidth(),
                isLoading = state.isUploading
            )

            state.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            state.successMessage?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
            // Both messages can show at once, and one Dismiss button covers them.
            if (state.errorMessage != null || state.successMessage != null) {
                TextButton(onClick = viewModel::clearMessages) { Text("Dismiss") }
            }
        }
    }
}
