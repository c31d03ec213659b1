/*
 * A list row with a title, a subtitle, a leading icon and a trailing arrow. The whole row is
 * clickable and runs action on tap. Neither icon has a content description, so accessibility
 * services read only the two texts.
 */
package com.alrovo.thepinnacle.presentation.settings

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
fun ClickableListItem(
    icon: ImageVector,
    title: String,
    subtitle: String,
    action: () -> Unit
) {
    ListItem(
        headlineContent = { Text(title) },
        supportingContent = { Text(subtitle) },
        leadingContent = { Icon(icon, contentDescription = null) },
        trailingContent = { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null) },
        modifier = Modifier.clickable(onClick = action)
    )
}
