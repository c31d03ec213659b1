/*
 * Collects two lists of pending image changes: newly picked URIs, and URLs of existing images to
 * remove. Both lists go to onSave without touching the property. Existing images marked for
 * removal disappear from the three-column grid, and picked images appear after the kept ones. Both
 * kinds are drawn by EditableImage with its own remove button. Save is enabled only while at least
 * one list is non-empty.
 */
package com.alrovo.thepinnacle.presentation.landlord.property.edit

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddPhotoAlternate
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.alrovo.thepinnacle.domain.model.PropertyV2

@Composable
fun EditImagesScreen(
    property: PropertyV2,
    onSave: (newImages: List<Uri>, imagesToDelete: List<String>) -> Unit
) {
    // Both pending lists are keyed on property.id, so switching to another property starts with no
    // pending changes.
    val newImages = remember(property.id) { mutableStateOf<List<Uri>>(emptyList()) }
    val imagesToDelete = remember(property.id) { mutableStateOf<List<String>>(emptyList()) }
    // This list is recomputed on every composition from the property's current images minus
    // pending removals. A URL that appears twice in propertyImages is hidden completely once it is
    // removed.
    val keptImages = property.propertyImages.filterNot { it in imagesToDelete.value }
    // Picked URIs are appended to the earlier ones, at most 10 per launch. A cancelled pick
    // appends nothing.
    val imagePicker = rememberLauncherForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(10)
    ) { uris ->
        newImages.value = newImages.value + uris
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // maxLineSpan makes the header fill the whole row instead of one of the three cells.
        item(span = { GridItemSpan(maxLineSpan) }) {
            Text("Property Images", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        }
        // The URL string itself is the item key. Removing an image adds its URL to imagesToDelete
        // rather than changing the property's list.
        items(keptImages, key = { it }) { url ->
            EditableImage(model = url, onRemove = { imagesToDelete.value = imagesToDelete.value + url })
        }
        // New images are keyed by the URI's string form. List minus drops only the first element
        // equal to uri.
        items(newImages.value, key = { it.toString() }) { uri ->
            EditableImage(model = uri, onRemove = { newImages.value = newImages.value - uri })
        }
        item(span = { GridItemSpan(maxLineSpan) }) {
            OutlinedButton(
                onClick = {
                    imagePicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Icon(Icons.Default.AddPhotoAlternate, contentDescription = null)
                Spacer(Modifier.size(8.dp))
                Text("Add Photos")
            }
        }
        // Save is enabled only when there is something to add or delete, so an unchanged screen
        // cannot call onSave.
        item(span = { GridItemSpan(maxLineSpan) }) {
            Button(
                onClick = { onSave(newImages.value, imagesToDelete.value) },
                modifier = Modifier.fillMaxWidth(),
                enabled = newImages.value.isNotEmpty() || imagesToDelete.value.isNotEmpty()
            ) {
                Text("Save Changes")
            }
        }
    }
}

/**
 * The model is typed Any so that both existing URL strings and picked Uris can go to Coil's
 * rememberAsyncImagePainter. Each tile is square, clipped to rounded corners, and cropped to fill.
 */
@Composable
private fun EditableImage(model: Any, onRemove: () -> Unit) {
    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(8.dp))
    ) {
        Image(
            painter = rememberAsyncImagePainter(model),
            contentDescription = "Property image",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The close button sits in the top-end corner over the image. It only calls onRemove,
        // which changes the caller's pending lists.
        IconButton(
            onClick = onRemove,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(32.dp)
        ) {
            Icon(Icons.Default.Close, contentDescription = "Remove image", tint = MaterialTheme.colorScheme.error)
        }
    }
}
