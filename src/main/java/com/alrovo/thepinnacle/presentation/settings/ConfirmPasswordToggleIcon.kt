/*
 * Draws the eye icon for the confirm-password field, choosing both the image and the screen-reader
 * text from the same flag that the toggle button changes.
 */
package com.alrovo.thepinnacle.presentation.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ConfirmPasswordToggleIcon(
    private val visible: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A true flag selects VisibilityOff with "Hide password", and a false one selects
        // Visibility with "Show password". The flag is read once for each argument.
        Icon(
            imageVector = if (getConfirmPasswordVisible(visible)) Icons.Default.VisibilityOff else Icons.Default.Visibility,
            contentDescription = if (getConfirmPasswordVisible(visible)) "Hide password" else "Show password"
        )
    }
}
