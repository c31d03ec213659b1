package com.alrovo.thepinnacle.presentation.settings

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * Button shown in the reset-success dialog; it needs the shared dialog flag to dismiss it.
 */
internal class TokenResetPasswordLoginButton(
    private val navController: NavController,
    private val showSuccessDialog: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // Hiding the dialog before navigating keeps it from lingering or reappearing if this
        // screen is recomposed while the login route is being shown.
        Button(
            onClick = {
            showSuccessDialog.value = false
            navController.navigate(Screen.Login.route) {
                // Clears the entire back stack before showing the login screen
                popUpTo(0) { inclusive = true }
            }
        },
        ) {
            Text("Go to Login")
        }
    }
}
