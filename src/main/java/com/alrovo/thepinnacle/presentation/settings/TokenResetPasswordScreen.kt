/*
 * Handles a password reset from a link token in two stages. On entry the token goes to
 * SettingsViewModel.verifyResetToken, and the form appears only once that check returns Success
 * with data true. Submitting calls resetPassword with the same token; a Success there opens a
 * dialog that cannot be dismissed and then clears the view model state. The dialog's login button
 * closes it and navigates to Login, so this screen is left behind.
 */
package com.alrovo.thepinnacle.presentation.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.presentation.components.PrimaryButton
import com.alrovo.thepinnacle.presentation.navigation.Screen
import com.alrovo.thepinnacle.util.Resource

/**
 * Opened from the reset link: the token is checked first, then a new password is set with it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TokenResetPasswordScreen(
    navController: NavController,
    token: String,
    viewModel: SettingsViewModel = hiltViewModel()
) {
    // Both flows are delegated, so the branches below read a snapshot; verifyResetTokenState
    // decides which stage is shown.
    val verifyResetTokenState by viewModel.verifyResetTokenState.collectAsState()
    val resetPasswordState by viewModel.resetPasswordState.collectAsState()
    var newPassword by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    var mismatch by remember { mutableStateOf(false) }
    // A MutableState object, so the login button piece can close the dialog itself.
    val showSuccessDialog = remember { mutableStateOf(false) }

    // Keyed on the token, so verification runs once per distinct token and not on every
    // recomposition.
    LaunchedEffect(token) {
        viewModel.verifyResetToken(token)
    }

    // A Success is turned into the dialog flag and the view model state is cleared, so the Success
    // is handled once while the dialog stays open.
    LaunchedEffect(resetPasswordState) {
        if (resetPasswordState is Resource.Success) {
            showSuccessDialog.value = true
            viewModel.resetResetPasswordState()
        }
    }

    // onDismissRequest does nothing, so back presses and outside taps leave the dialog up; only
    // the login button closes it.
    if (showSuccessDialog.value) {
        AlertDialog(
            onDismissRequest = {},
            title = { Text("Password Reset") },
            text = { Text("Your password has been reset. You can now log in with your new password.") },
            confirmButton = { TokenResetPasswordLoginButton(navController, showSuccessDialog)() }
        )
    }

    Scaffold(
        topBar = { TopAppBar(title = { Text("Choose a New Password") }) }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp)
        ) {
            // Success with data exactly true shows the form; Success with false or null data shows
            // the invalid-link text; an Error shows that text plus its message; any other value,
            // such as Loading, shows a spinner.
            when (val state = verifyResetTokenState) {
                is Resource.Success -> if (state.data == true) {
                    OutlinedTextField(
                        value = newPassword,
                        onValueChange = { newPassword = it },
                        label = { Text("New Password") },
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Spacer(Modifier.height(12.dp))
                    OutlinedTextField(
                        value = confirmPassword,
                        onValueChange = { confirmPassword = it },
                        label = { Text("Confirm Password") },
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // mismatch updates only when the button is pressed, so the warning stays until
                    // the next press even after the fields are corrected.
                    if (mismatch) Text("Passwords do not match", color = MaterialTheme.colorScheme.error)
                    (resetPasswordState as? Resource.Error)?.message?.let {
                        // Errors from the reset request show under the fields; errors from token
                        // verification take the separate branch below.
                        Text(it, color = MaterialTheme.colorScheme.error)
                    }
                    Spacer(Modifier.height(16.dp))
                    // The button takes its loading look while the reset request is Loading. On
                    // press the texts are compared exactly, and matching texts, including two
                    // empty ones, send the request with the token.
                    PrimaryButton(
                        text = "Reset Password",
                        onClick = {
                            mismatch = newPassword != confirmPassword
                            if (!mismatch) viewModel.resetPassword(token = token, newPassword = newPassword)
                        },
                        modifier = Modifier.fillMaxWidth(),
                        isLoading = resetPasswordState is Resource.Loading
                    )
                } else {
                    Text("This reset link is invalid or has expired", color = MaterialTheme.colorScheme.error)
                }
                is Resource.Error -> {
                    Text("This reset link is invalid or has expired", color = MaterialTheme.colorScheme.error)
                    // A null message gives an empty Text, which takes its place in the column but
                    // shows nothing.
                    Text(state.message ?: "", color = MaterialTheme.colorScheme.error)
                }
                else -> CircularProgressIndicator()
            }
        }
    }
}

/**
 * The success dialog's confirm button; it holds the controller and the dialog flag it has to
 * clear.
 */
internal class TokenResetPasswordLoginButton(
    private val navController: NavController,
    private val showSuccessDialog: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // The flag is cleared before navigating, so the dialog is closed when Login is shown.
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
