/*
 * Adds two gray icon buttons to the calling row, each navigating to its own screen route when
 * tapped; the advertisement button comes first, so it appears before the settings button.
 */
package com.alrovo.thepinnacle.presentation.tenant.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * Top-bar actions of the tenant dashboard: advertisement and settings
 * shortcuts. Has a [androidx.compose.foundation.layout.RowScope] receiver, so
 * it is invoked from within a `TopAppBar` actions slot.
 */
@Composable
internal fun RowScope.TopBarActions(navController: NavController) {
    // Keying remember on navController keeps the same click lambda across recompositions, and
    // builds a new one only if a different controller is passed in.
    val onAdvertisement = remember(navController) {
        { navController.navigate(Screen.Advertisement.route) }
    }
    IconButton(onClick = onAdvertisement) {
        Icon(
            imageVector = Icons.Default.Campaign,
            contentDescription = "Advertisement",
            tint = Color.Gray
        )
    }
    // Same caching as the advertisement handler, so this lambda also follows the current
    // controller.
    val onSettings = remember(navController) {
        { navController.navigate(Screen.Settings.route) }
    }
    IconButton(onClick = onSettings) {
        // The content description gives the icon-only button a label for accessibility services.
        Icon(
            imageVector = Icons.Default.Settings,
            contentDescription = "Settings",
            tint = Color.Gray
        )
    }
}
