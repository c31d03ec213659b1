/*
 * Shows a back-arrow icon button that, when tapped, asks the held navigation controller to move up
 * one level.
 */
package com.alrovo.thepinnacle.presentation.common.property

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController

internal class PurchaseBackButton(
    private val navController: NavController
) {
    @Composable
    operator fun invoke() {
        // Click handler is kept across recompositions while the controller stays the same
        val onClick = remember<() -> Unit>(navController) {
            { navController.navigateUp() }
        }
        // navigateUp returns a Boolean, but the lambda's declared () -> Unit type discards it so
        // it fits IconButton's onClick.
        IconButton(onClick = onClick) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
            )
        }
    }
}
