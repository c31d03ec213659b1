package com.alrovo.thepinnacle.presentation.landlord.property.wizard

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.alrovo.thepinnacle.domain.model.UnitCategory

@Composable
fun Step4ReviewSubmitScreen(
    name: String,
    location: String,
    description: String,
    images: List<Uri>,
    amenities: List<String>,
    hasBlocks: Boolean,
    blocks: List<String>,
    categories: List<UnitCategory>,
    onSubmit: () -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            Text("Review & Submit", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        }

        item {
            ReviewSection("Property Details") {
                Text(name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                Text(location, style = MaterialTheme.typography.bodyMedium)
                if (description.isNotBlank()) {
                    Text(description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }

        if (images.isNotEmpty()) {
            item {
                ReviewSection("Images (${images.size})") {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        items(images) { uri ->
                            Image(
                                painter = rememberAsyncImagePainter(uri),
                                contentDescription = "Property image",
                                modifier = Modifier
                                    .size(80.dp)
                                    .clip(RoundedCornerShape(8.dp)),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }
            }
        }

        item {
            ReviewSection("Amenities") {
                Text(if (amenities.isEmpty()) "None" else amenities.joinToString(", "), style = MaterialTheme.typography.bodyMedium)
            }
        }

        item {
            ReviewSection("Structure") {
                Text(
                    if (hasBlocks) "Blocks: ${blocks.joinToString(", ")}" else "No blocks",
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        item {
            ReviewSection("Unit Categories (${categories.size})") {
                categories.forEach { category ->
                    Text(
                        "${category.displayName}${category.block?.takeIf { it.isNotBlank() }?.let { " ($it)" } ?: ""}: " +
                                "${category.totalUnits} units, ${category.vacantUnits} vacant, KES ${category.rentAmount}/month",
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Text(
                    "Total units: ${categories.sumOf { it.totalUnits }}",
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }

        item {
            Button(onClick = onSubmit, modifier = Modifier.fillMaxWidth()) {
                Text("Submit Property")
            }
        }
    }
}

@Composable
private fun ReviewSection(title: String, content: @Composable () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(title, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary)
            content()
        }
    }
}
