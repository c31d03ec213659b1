/*
 * Edits the signed-in user's profile. The view model's flows are shown as a form, and each
 * keystroke and button tap is passed back to the view model. The outcome of a save is reported in
 * a snackbar. A picture change takes two steps: the system content picker returns a URI that the
 * view model holds as the selected image, and a separate Upload tap sends it. While the upload
 * runs, a spinner replaces the picture buttons. A save result is shown once, and then resetState
 * is called.
 */
package com.alrovo.thepinnacle.presentation.profile

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditProfileScreen(
    navController: NavController,
    viewModel: EditProfileViewModel = hiltViewModel()
) {
    val user by viewModel.user.collectAsState()
    val fullname by viewModel.fullname.collectAsState()
    val countryCode by viewModel.countryCode.collectAsState()
    val phoneNumber by viewModel.phoneNumber.collectAsState()
    val updateState by viewModel.updateState.collectAsState()
    val selectedImageUri by viewModel.selectedImageUri.collectAsState()
    val uploadingImage by viewModel.uploadingImage.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // GetContent opens the system picker for one piece of content. Its callback gets the chosen
    // URI, or null when the user backs out, and either value goes straight to onImageSelected.
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        viewModel.onImageSelected(uri)
    }

    // The effect is keyed on updateState, so the block restarts whenever the state changes.
    // showSnackbar suspends until the snackbar is dismissed or times out, and only then is
    // resetState called. Idle and Loading fall through with no effect.
    LaunchedEffect(updateState) {
        when (val state = updateState) {
            is UpdateProfileState.Success -> {
                snackbarHostState.showSnackbar("Profile updated")
                viewModel.resetState()
            }
            is UpdateProfileState.Error -> {
                snackbarHostState.showSnackbar(state.message)
                viewModel.resetState()
            }
            else -> Unit
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Edit Profile", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // A picked image that is not yet uploaded takes precedence over the stored picture, so
            // the preview shows the new choice at once. When there is neither, a person icon of
            // the same 96 dp size keeps the layout steady.
            val picture = selectedImageUri ?: user?.profilePicture
            if (picture != null) {
                AsyncImage(
                    model = picture,
                    contentDescription = "Profile picture",
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(96.dp)
                        .clip(CircleShape)
                )
            } else {
                Icon(Icons.Default.Person, contentDescription = null, modifier = Modifier.size(96.dp))
            }
            // While an upload runs, a spinner replaces the whole button row, so no second pick or
            // upload can be started.
            if (uploadingImage) {
                CircularProgressIndicator()
            } else {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = { pickImage.launch("image/*") }) { Text("Choose Picture") }
                    // At most one second button shows. Upload appears when a picture has been
                    // picked. Otherwise Remove appears when the stored profile has a picture. With
                    // neither, no second button shows.
                    if (selectedImageUri != null) {
                        TextButton(onClick = { viewModel.uploadProfilePicture() }) { Text("Upload Picture") }
                    } else if (user?.profilePicture != null) {
                        TextButton(onClick = { viewModel.removeProfilePicture() }) { Text("Remove Picture") }
                    }
                }
            }
            // The text fields are controlled: each one shows the view model's value and sends
            // edits to it. Typed text therefore appears only after the view model updates its flow
            // and the screen recomposes.
            OutlinedTextField(
                value = fullname,
                onValueChange = viewModel::onFullnameChange,
                label = { Text("Full name") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // The weights split the row one to three. On a 400 dp row, less the 8 dp gap, the code
            // field gets 98 dp and the phone field 294 dp. Both fields open the phone keyboard.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = countryCode,
                    onValueChange = viewModel::onCountryCodeChange,
                    label = { Text("Code") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    modifier = Modifier.weight(1f)
                )
                OutlinedTextField(
                    value = phoneNumber,
                    onValueChange = viewModel::onPhoneNumberChange,
                    label = { Text("Phone number") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    modifier = Modifier.weight(3f)
                )
            }
            // The button is disabled while an update is Loading, so a second tap cannot start
            // another save before the first one ends.
            Button(
                onClick = { viewModel.updateProfile() },
                enabled = updateState !is UpdateProfileState.Loading,
                modifier = Modifier.fillMaxWidth()
            ) { Text("Save") }
        }
    }
}
