/*
 * Cancel button for the logout dialog that only closes it by setting the shared showLogoutDialog
 * flag to false, without calling anything else.
 */
package com.alrovo.thepinnacle.presentation.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class LogoutDialogDismissButton(
    private val showLogoutDialog: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        val action = remember {
            { showLogoutDialog.value = false }
        }
        TextButton(onClick = action) { Text("Cancel") }
    }
}
