/*
 * Describes one bottom navigation entry: a route, a label, and icons for its selected and
 * unselected states.
 */
package com.alrovo.thepinnacle.presentation.components

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomNavItem(
    val route: String,
    val label: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector
)
