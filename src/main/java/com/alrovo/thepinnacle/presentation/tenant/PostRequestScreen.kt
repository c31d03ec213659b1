/*
 * Collects text and an optional image for a new community post and hands them to
 * TenantPostViewModel.createPost, then pops back at once without waiting for a result. The view
 * model is taken from the TenantScreen back stack entry, so that route must be on the stack when
 * this screen opens. Content, image and error are local remembered state.
 */
package com.alrovo.thepinnacle.presentation.tenant

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * Writes a community post. It shares the feed's view model, so the post is created and the feed
 * reloaded there after this screen has gone back.
 */
@Composable
fun PostRequestScreen(
    navController: NavController,
    viewModel: TenantPostViewModel = hiltViewModel(remember { navController.getBackStackEntry(Screen.TenantScreen.route) })
) {
    var content by remember { mutableStateOf("") }
    var imageUri by remember { mutableStateOf<Uri?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // GetContent opens the system picker for the given MIME type; a null Uri from a cancelled pick
    // keeps the image chosen before.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { imageUri = it }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("New post", style = MaterialTheme.typography.titleLarge)
        // Any edit clears the error, so the empty-post warning goes away as soon as the user
        // types.
        OutlinedTextField(
            value = content,
            onValueChange = {
                content = it
                error = null
            },
            label = { Text("What's happening?") },
            modifier = Modifier.fillMaxWidth(),
            minLines = 4
        )
        Row {
            TextButton(onClick = { imagePicker.launch("image/*") }) {
                Text(if (imageUri == null) "Add image" else "Change image")
            }
            if (imageUri != null) {
                TextButton(onClick = { imageUri = null }) { Text("Remove image") }
            }
        }
        // Coil loads the chosen Uri asynchronously and crops it into a box 200 dp tall.
        imageUri?.let {
            Image(
                painter = rememberAsyncImagePainter(it),
                contentDescription = "Selected image",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                contentScale = ContentScale.Crop
            )
        }
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Blank content, such as three spaces, only sets the error; otherwise the text is trimmed,
        // so "  hi  " is posted as "hi", and the screen pops right after createPost is called.
        Button(
            onClick = {
                if (content.isBlank()) {
                    error = "Post cannot be empty"
                } else {
                    viewModel.createPost(content.trim(), imageUri)
                    navController.popBackStack()
                }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Post")
        }
    }
}
