/*
 * Draws a clickable eye icon that switches the new-password visibility flag held in a shared
 * MutableState.
 */
package com.alrovo.thepinnacle.presentation.settings

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class NewPasswordToggle(
    private val visible: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The click lambda, kept by an unkeyed remember, reads getNewPasswordVisible and passes
        // its negation to setNewPasswordVisible.
        IconButton(
            onClick = remember {
                { setNewPasswordVisible(visible, !getNewPasswordVisible(visible)) }
            }
        ) {
            NewPasswordToggleIcon(visible = visible)()
        }
    }
}
