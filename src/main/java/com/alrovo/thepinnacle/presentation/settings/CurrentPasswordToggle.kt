/*
 * Draws a clickable eye icon that switches the current-password visibility flag held in a shared
 * MutableState.
 */
package com.alrovo.thepinnacle.presentation.settings

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class CurrentPasswordToggle(
    private val visible: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The click lambda, kept by an unkeyed remember, reads getCurrentPasswordVisible and
        // passes its negation to setCurrentPasswordVisible.
        IconButton(
            onClick = remember {
                { setCurrentPasswordVisible(visible, !getCurrentPasswordVisible(visible)) }
            }
        ) {
            CurrentPasswordToggleIcon(visible = visible)()
        }
    }
}
