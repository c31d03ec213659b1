/*
 * Deletes the account in two screens. The first screen explains what is lost and navigates to the
 * password screen. There, the typed password goes to SettingsViewModel.verifyPassword. An effect
 * watching the result then either calls deleteAccount with the same password or shows an error.
 * The password stays in the screen's own remembered state, so it is still available when the
 * verification result arrives. Each result is reset in the view model as soon as it is read.
 */
package com.alrovo.thepinnacle.presentation.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.presentation.navigation.Screen
import com.alrovo.thepinnacle.util.Resource

/**
 * What deleting the account means; continuing leads to the password check that deletes it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeleteAccountScreen(navController: NavController) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Delete Account", fontWeight = FontWeight.Bold) },
                navigationIcon = { NavigateUpIconContent(navController).invoke() }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                "Deleting your account removes your profile and all your data. This cannot be undone.",
                style = MaterialTheme.typography.bodyLarge
            )
            Button(
                onClick = { navController.navigate(Screen.PasswordVerification.route) },
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                modifier = Modifier.fillMaxWidth()
            ) { Text("Continue") }
        }
    }
}

/**
 * Checks the user's password, then deletes the account with it and returns to login.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PasswordVerificationScreen(
    navController: NavController,
    viewModel: SettingsViewModel = hiltViewModel()
) {
    // The error line is local state. It is fed by both result states and cleared on each
    // keystroke, so it reflects only the latest attempt.
    var password by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    val verifyPasswordState by viewModel.verifyPasswordState.collectAsState()
    val deleteAccountState by viewModel.deleteAccountState.collectAsState()

    // Resetting before acting means each Success or Error is handled once, even if this block
    // restarts. data must be exactly true to go on: false and null both show Incorrect password.
    LaunchedEffect(verifyPasswordState) {
        when (val state = verifyPasswordState) {
            is Resource.Success -> {
                viewModel.resetVerifyPasswordState()
                if (state.data == true) {
                    // deleteAccount gets the same password and a lambda that opens login with
                    // popUpTo(0) inclusive. That clears the back stack, so Back cannot return to
                    // the deleted account's screens.
                    viewModel.deleteAccount(password) {
                        navController.navigate(Screen.Login.route) {
                            popUpTo(0) { inclusive = true }
                        }
                    }
                } else {
                    error = "Incorrect password"
                }
            }
            is Resource.Error -> {
                viewModel.resetVerifyPasswordState()
                error = state.message
            }
            else -> Unit
        }
    }
    // Only a failed delete is handled here. After the state is reset, its message replaces the
    // local error.
    LaunchedEffect(deleteAccountState) {
        (deleteAccountState as? Resource.Error)?.let {
            viewModel.resetDeleteAccountState()
            error = it.message
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Verify Password", fontWeight = FontWeight.Bold) },
                navigationIcon = { NavigateUpIconContent(navController).invoke() }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text("Enter your password to delete your account.")
            OutlinedTextField(
                value = password,
                onValueChange = {
                    password = it
                    error = null
                },
                label = { Text("Password") },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth()
            )
            error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // busy covers both steps. From the verify tap until the delete ends, a spinner
            // replaces the button, so it cannot be tapped again.
            val busy = verifyPasswordState is Resource.Loading || deleteAccountState is Resource.Loading
            if (busy) {
                CircularProgressIndicator()
            } else {
                // The button is enabled only when the password is non-empty, so an empty field
                // never reaches verifyPassword.
                Button(
                    onClick = { viewModel.verifyPassword(password) },
                    enabled = password.isNotEmpty(),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                    modifier = Modifier.fillMaxWidth()
                ) { Text("Delete My Account") }
            }
        }
    }
}
