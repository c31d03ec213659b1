/*
 * Asks for an email, sends it to SettingsViewModel.forgotPassword, and shows the outcome from
 * forgotPasswordState under the field. The typed email is kept in the screen's own remembered
 * state, while the request and its result live in the view model. Loading shows only through the
 * button's isLoading flag.
 */
package com.alrovo.thepinnacle.presentation.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.presentation.auth.register.RegisterBackButton
import com.alrovo.thepinnacle.presentation.components.AppTextField
import com.alrovo.thepinnacle.presentation.components.PrimaryButton
import com.alrovo.thepinnacle.util.Resource

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ForgotPasswordScreen(
    navController: NavController,
    viewModel: SettingsViewModel = hiltViewModel()
) {
    var email by remember { mutableStateOf("") }
    val forgotPasswordState by viewModel.forgotPasswordState.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Forgot Password") },
                navigationIcon = { RegisterBackButton(navController) }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp)
        ) {
            Text(
                text = "Enter your email and we will send you a link to reset your password",
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(Modifier.height(24.dp))
            AppTextField(
                value = email,
                onValueChange = { email = it },
                label = "Email",
                modifier = Modifier.fillMaxWidth()
            )
            // Success and Error each add one line of text, while Idle and Loading add none. An
            // Error with a null message shows the fixed fallback text. Nothing on this screen
            // resets the state, so the line stays as long as the view model keeps that state.
            when (val state = forgotPasswordState) {
                is Resource.Success -> Text("A reset link has been sent to your email", color = MaterialTheme.colorScheme.primary)
                is Resource.Error -> Text(state.message ?: "Failed to send reset link", color = MaterialTheme.colorScheme.error)
                else -> Unit
            }
            Spacer(Modifier.height(16.dp))
            PrimaryButton(
                text = "Send Reset Link",
                onClick = { viewModel.forgotPassword(email.trim()) },
                modifier = Modifier.fillMaxWidth(),
                isLoading = forgotPasswordState is Resource.Loading
            )
        }
    }
}
