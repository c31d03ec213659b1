/*
 * Describes a toolbar icon with an accessibility label, plus an optional target screen and an
 * optional click callback.
 */
package com.alrovo.thepinnacle.presentation.main

import androidx.compose.ui.graphics.vector.ImageVector
import com.alrovo.thepinnacle.presentation.navigation.Screen

data class ToolbarAction(
    val icon: ImageVector,
    val contentDescription: String,
    val screen: Screen? = null,
    val onClick: (() -> Unit)? = null
)
