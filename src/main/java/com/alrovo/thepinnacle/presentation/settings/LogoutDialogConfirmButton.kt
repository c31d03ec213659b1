/*
 * Confirm button of the logout dialog. It first closes the dialog by clearing the shared flag,
 * then asks the view model to log out and, in the callback it passes, navigates to the login
 * route.
 */
package com.alrovo.thepinnacle.presentation.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavController

internal class LogoutDialogConfirmButton(
    private val viewModel: SettingsViewModel,
    private val navController: NavController,
    private val showLogoutDialog: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        val action = remember(viewModel, navController) {
            {
                showLogoutDialog.value = false
                // Navigation happens only inside this callback, so it waits until the view model
                // calls it.
                viewModel.logout {
                    navController.navigate("login") {
                        // Clear the whole back stack so the user cannot navigate back after logout
                        popUpTo(0) { inclusive = true }
                    }
                }
            }
        }
        TextButton(onClick = action) {
            Text("Logout", color = MaterialTheme.colorScheme.error)
        }
    }
}
