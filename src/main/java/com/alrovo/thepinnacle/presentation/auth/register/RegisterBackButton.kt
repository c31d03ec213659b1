/*
 * Composable back-arrow icon button that moves up one level in navigation when tapped.
 */
package com.alrovo.thepinnacle.presentation.auth.register

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
fun RegisterBackButton(navController: NavController) {
    // navigateUp goes to the parent destination, and the auto-mirrored arrow flips for
    // right-to-left layouts.
    IconButton(onClick = { navController.navigateUp() }) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }
}
