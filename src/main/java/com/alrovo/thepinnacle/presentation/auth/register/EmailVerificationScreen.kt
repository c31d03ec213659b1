/*
 * Two effects chain the steps of this screen. When verification succeeds, its state is reset and
 * registration is started with the same typed code. When registration succeeds, the screen
 * navigates and resets that state too. Errors from verifying, registering and resending all show
 * under the code field.
 */
package com.alrovo.thepinnacle.presentation.auth.register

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
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.alrovo.thepinnacle.presentation.components.AppTextField
import com.alrovo.thepinnacle.presentation.components.PrimaryButton
import com.alrovo.thepinnacle.presentation.navigation.Screen
import com.alrovo.thepinnacle.util.Resource

/**
 * Second step of sign-up, sharing the register screen's view model: the code sent to [email] is
 * checked, then the account is created with it and the user goes on to choose a role.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmailVerificationScreen(
    navController: NavController,
    email: String,
    viewModel: RegisterViewModel
) {
    // The typed code lives only in this composition. The verification effect reads it, so
    // registration uses the code as it stands at the moment verification succeeds.
    var otp by remember { mutableStateOf("") }
    val verifyOtpState by viewModel.verifyOtpState.collectAsState()
    val sendOtpState by viewModel.sendOtpState.collectAsState()
    val registerState by viewModel.registerState.collectAsState()

    LaunchedEffect(verifyOtpState) {
        // Only a Success carrying true moves on. A Success holding false or null does nothing and
        // shows no message. The verify state is reset before registering, so when the reset
        // re-keys this effect it finds no Success and cannot register twice.
        if ((verifyOtpState as? Resource.Success)?.data == true) {
            viewModel.resetVerifyOtpState()
            viewModel.registerWithOtp(otp)
        }
    }

    LaunchedEffect(registerState) {
        if (registerState is RegisterUiState.Success) {
            // popUpTo Login without inclusive drops the register and code screens from the back
            // stack but keeps Login beneath role selection.
            navController.navigate(Screen.NewRoleSelection.createRoute()) {
                popUpTo(Screen.Login.route)
            }
            viewModel.resetState()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Verify Email") },
                navigationIcon = { RegisterBackButton(navController) }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Enter the 6-digit code sent to $email",
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(Modifier.height(24.dp))
            AppTextField(
                value = otp,
                onValueChange = { otp = it },
                label = "Verification Code",
                modifier = Modifier.fillMaxWidth()
            )
            (verifyOtpState as? Resource.Error)?.message?.let {
                Text(it, color = MaterialTheme.colorScheme.error)
            }
            (registerState as? RegisterUiState.Error)?.let {
                Text(it.message, color = MaterialTheme.colorScheme.error)
            }
            (sendOtpState as? Resource.Error)?.message?.let {
                Text(it, color = MaterialTheme.colorScheme.error)
            }
            Spacer(Modifier.height(16.dp))
            PrimaryButton(
                text = "Verify",
                onClick = { viewModel.verifyOtp(otp) },
                modifier = Modifier.fillMaxWidth(),
                isLoading = verifyOtpState is Resource.Loading || registerState is RegisterUiState.Loading
            )
            // "Code sent again" shows while the resend state is Success. This screen never resets
            // that state, so the label stays after the first successful resend.
            TextButton(onClick = viewModel::sendVerificationOtp) {
                Text(if (sendOtpState is Resource.Success) "Code sent again" else "Resend code")
            }
        }
    }
}
