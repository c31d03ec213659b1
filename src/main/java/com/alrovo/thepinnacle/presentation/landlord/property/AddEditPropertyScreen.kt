/*
 * Drives one create-or-edit property form in which every field is a separate flow in
 * AddEditPropertyViewModel. The composable only collects those flows and sends edits back through
 * the setters. When propertyId is above zero, the form loads the property once per id and its
 * submit button calls updateProperty; otherwise the button calls createProperty. After that,
 * uiState controls the screen. In-flight states disable the button, Error shows inline, and
 * ImageUploadFailed opens a dialog whose dismiss request does nothing, so only Retry or Delete
 * Property closes it. PropertyCreated, PropertyUpdated and RollbackComplete reset the state and
 * pop back.
 */
package com.alrovo.thepinnacle.presentation.landlord.property

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.InputChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.PropertyType

/**
 * V1 property form: creates a property when propertyId is 0, otherwise edits it. Images are
 * uploaded after the property is saved; a failed upload of a new property offers retry or
 * deleting the property again.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun AddEditPropertyScreen(
    navController: NavController,
    propertyId: Int,
    viewModel: AddEditPropertyViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val title by viewModel.title.collectAsState()
    val description by viewModel.description.collectAsState()
    val location by viewModel.location.collectAsState()
    val propertyType by viewModel.propertyType.collectAsState()
    val bedrooms by viewModel.bedrooms.collectAsState()
    val bathrooms by viewModel.bathrooms.collectAsState()
    val rentAmount by viewModel.rentAmount.collectAsState()
    val deposit by viewModel.deposit.collectAsState()
    val amenities by viewModel.amenities.collectAsState()
    val selectedImages by viewModel.selectedImages.collectAsState()
    val uploadedImages by viewModel.uploadedImages.collectAsState()
    // The text of the amenity being typed is kept locally with remember rather than in the view
    // model. It survives recomposition, but not a configuration change.
    val newAmenity = remember { mutableStateOf("") }
    // Each launch of the picker returns at most 10 items, but repeated launches keep adding to the
    // list. An empty result, as on cancel, is ignored, so addImages never receives an empty list.
    val imagePicker = rememberLauncherForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(10)
    ) { uris ->
        if (uris.isNotEmpty()) viewModel.addImages(uris)
    }
    // Only ids above zero count as edits, so 0 or a negative id takes the create path.
    val isEdit = propertyId > 0

    // The effect is keyed on propertyId, so the load runs on first composition and again only when
    // the id changes, not on every recomposition.
    LaunchedEffect(propertyId) {
        if (isEdit) viewModel.loadPropertyForEdit(propertyId)
    }
    // This effect reruns on every change of uiState. resetState is called before popBackStack so
    // that the view model no longer holds a finished state once the screen leaves.
    LaunchedEffect(uiState) {
        when (uiState) {
            is AddEditPropertyViewModel.UiState.PropertyCreated,
            is AddEditPropertyViewModel.UiState.PropertyUpdated,
            is AddEditPropertyViewModel.UiState.RollbackComplete -> {
                viewModel.resetState()
                navController.popBackStack()
            }
            else -> Unit
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (isEdit) "Edit Property" else "Add Property") },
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
            // Title, description and location are passed through unfiltered. The view model
            // receives exactly what was typed.
            OutlinedTextField(title, viewModel::setTitle, label = { Text("Title") }, modifier = Modifier.fillMaxWidth(), singleLine = true)
            OutlinedTextField(description, viewModel::setDescription, label = { Text("Description") }, modifier = Modifier.fillMaxWidth(), minLines = 3)
            OutlinedTextField(location, viewModel::setLocation, label = { Text("Location") }, modifier = Modifier.fillMaxWidth(), singleLine = true)
            Text("Property Type", style = MaterialTheme.typography.labelLarge)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Chips follow the declaration order of PropertyType. A chip counts as selected by
                // comparing the stored propertyType with type.value, so the view model holds the
                // value, not the enum entry.
                PropertyType.entries.forEach { type ->
                    FilterChip(
                        selected = propertyType == type.value,
                        onClick = { viewModel.setPropertyType(type.value) },
                        label = { Text(type.displayName) }
                    )
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Only digits are kept. For example, typing "3a" stores "3", and pasting "2.5"
                // stores "25".
                OutlinedTextField(bedrooms, { viewModel.setBedrooms(it.filter(Char::isDigit)) }, label = { Text("Bedrooms") }, modifier = Modifier.weight(1f), singleLine = true)
                OutlinedTextField(bathrooms, { viewModel.setBathrooms(it.filter(Char::isDigit)) }, label = { Text("Bathrooms") }, modifier = Modifier.weight(1f), singleLine = true)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Rent and deposit are not filtered here, so any text reaches setRentAmount and
                // setDeposit, and parsing is left to the view model.
                OutlinedTextField(rentAmount, viewModel::setRentAmount, label = { Text("Rent (KES)") }, modifier = Modifier.weight(1f), singleLine = true)
                OutlinedTextField(deposit, viewModel::setDeposit, label = { Text("Deposit (KES)") }, modifier = Modifier.weight(1f), singleLine = true)
            }
            Text("Amenities", style = MaterialTheme.typography.labelLarge)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Amenity chips are always drawn as selected, and tapping one removes that amenity
                // by its string.
                amenities.forEach { amenity ->
                    InputChip(
                        selected = true,
                        onClick = { viewModel.removeAmenity(amenity) },
                        label = { Text(amenity) },
                        trailingIcon = { Icon(Icons.Default.Close, contentDescription = "Remove") }
                    )
                }
            }
            Row {
                OutlinedTextField(newAmenity.value, { newAmenity.value = it }, label = { Text("Amenity") }, modifier = Modifier.weight(1f), singleLine = true)
                // The input is trimmed before addAmenity is called, and the field is cleared
                // either way. A blank entry therefore reaches addAmenity as an empty string.
                TextButton(onClick = {
                    viewModel.addAmenity(newAmenity.value.trim())
                    newAmenity.value = ""
                }) { Text("Add") }
            }
            // The counts come from two separate lists: images already uploaded and URIs still
            // waiting to be uploaded.
            Text("Images: ${uploadedImages.size} uploaded, ${selectedImages.size} to upload", style = MaterialTheme.typography.labelLarge)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each chip is labelled with the URI's last path segment, or "image" when the URI
                // has none. Tapping a chip removes that URI from the pending list.
                selectedImages.forEach { uri ->
                    InputChip(
                        selected = false,
                        onClick = { viewModel.removeSelectedImage(uri) },
                        label = { Text(uri.lastPathSegment ?: "image") },
                        trailingIcon = { Icon(Icons.Default.Close, contentDescription = "Remove image") }
                    )
                }
            }
            OutlinedButton(
                onClick = { imagePicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) },
                modifier = Modifier.fillMaxWidth()
            ) { Text("Add Photos") }
            (uiState as? AddEditPropertyViewModel.UiState.Error)?.let {
                // Only Error is shown inline. ImageUploadFailed is shown in the dialog below.
                Text(it.message, color = MaterialTheme.colorScheme.error)
            }
            // These four states count as in flight. While any of them holds, the button is
            // disabled and shows a spinner instead of its label. ImageUploadFailed is not counted
            // here, but its dialog covers the form.
            val busy = uiState is AddEditPropertyViewModel.UiState.Loading ||
                    uiState is AddEditPropertyViewModel.UiState.CreatingProperty ||
                    uiState is AddEditPropertyViewModel.UiState.UploadingImages ||
                    uiState is AddEditPropertyViewModel.UiState.RollingBack
            // isEdit alone decides which view model action the button calls.
            Button(
                onClick = { if (isEdit) viewModel.updateProperty() else viewModel.createProperty() },
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy
            ) {
                if (busy) CircularProgressIndicator() else Text(if (isEdit) "Save Changes" else "Create Property")
            }
        }
    }

    (uiState as? AddEditPropertyViewModel.UiState.ImageUploadFailed)?.let { failed ->
        AlertDialog(
            onDismissRequest = {},
            title = { Text("Image upload failed") },
            text = { Text("${failed.message}\nRetry the upload, or delete the property that was created.") },
            confirmButton = { TextButton(onClick = { viewModel.retryImageUpload() }) { Text("Retry") } },
            dismissButton = { TextButton(onClick = { viewModel.rollbackProperty() }) { Text("Delete Property") } }
        )
    }
}
