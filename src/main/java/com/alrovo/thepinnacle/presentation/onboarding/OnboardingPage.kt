/*
 * Holds the title, description, icon and background colour for one onboarding page; isLogo is
 * false unless a page sets it.
 */
package com.alrovo.thepinnacle.presentation.onboarding

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class OnboardingPage(
    val title: String,
    val description: String,
    val icon: ImageVector,
    val backgroundColor: Color,
    val isLogo: Boolean = false
)
