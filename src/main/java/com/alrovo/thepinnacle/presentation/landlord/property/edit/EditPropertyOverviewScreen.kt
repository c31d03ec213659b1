/*
 * Shows a property's name and location above four cards for editing basic info, images, pricing
 * and vacant units. The subtitles read counts from the given PropertyV2, and tapping a card only
 * calls its matching callback.
 */
package com.alrovo.thepinnacle.presentation.landlord.property.edit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MeetingRoom
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alrovo.thepinnacle.domain.model.PropertyV2

@Composable
fun EditPropertyOverviewScreen(
    property: PropertyV2,
    onEditImages: () -> Unit,
    onEditBasicInfo: () -> Unit,
    onEditPricing: () -> Unit,
    onEditVacant: () -> Unit
) {
    // Each option pairs a Triple of icon, title and subtitle with its callback, and list order
    // sets card order. The list is rebuilt on every composition, so the counts follow the passed
    // property. For example, totalVacantUnits 3 and totalUnits 10 read "3 of 10 units vacant".
    val options = listOf(
        Triple(Icons.Default.Info, "Basic Information", "Name, location and description") to onEditBasicInfo,
        Triple(Icons.Default.Image, "Images", "${property.propertyImages.size} image(s)") to onEditImages,
        Triple(Icons.Default.AttachMoney, "Pricing", "Rent and deposit per unit category") to onEditPricing,
        Triple(Icons.Default.MeetingRoom, "Vacant Units", "${property.totalVacantUnits} of ${property.totalUnits} units vacant") to onEditVacant
    )

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The header is a lazy item, so it scrolls together with the cards.
        item {
            Column {
                Text(property.propertyName, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                Text(property.location, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
        // Each Pair is destructured into its Triple and its callback.
        items(options) { (option, onClick) ->
            EditOptionCard(icon = option.first, title = option.second, subtitle = option.third, onClick = onClick)
        }
    }
}

/**
 * The whole card is clickable. Both icons have a null contentDescription, so they are treated as
 * decorative next to the title text.
 */
@Composable
private fun EditOptionCard(icon: ImageVector, title: String, subtitle: String, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {
        ListItem(
            leadingContent = { Icon(icon, contentDescription = null) },
            headlineContent = { Text(title, fontWeight = FontWeight.SemiBold) },
            supportingContent = { Text(subtitle) },
            trailingContent = { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null) }
        )
    }
}
