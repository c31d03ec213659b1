/*
 * Wraps a back-arrow IconButton in a class, so it can be passed wherever a no-argument composable
 * lambda is expected, such as a navigation-icon slot.
 */
package com.alrovo.thepinnacle.presentation.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController

// ================================================================
// Back-navigation button.
//
// Calls NavController.navigateUp() to pop back to the previous
// screen.
// ================================================================
internal class NavigateUpIconContent(
    private val navController: NavController
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Because remember is keyed on navController, the click lambda is rebuilt only when a
        // different controller arrives. The Boolean that navigateUp returns is ignored.
        IconButton(onClick = remember(navController) { { navController.navigateUp() } }) {
            // Screen readers announce "Back" for the arrow.
            Icon(Icons.Default.ArrowBack, contentDescription = "Back")
        }
    }
}
