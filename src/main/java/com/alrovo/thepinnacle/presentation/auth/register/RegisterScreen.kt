/*
 * A registration form that mirrors the view model's field flows and starts one of three paths.
 * Register first compares the two passwords on the screen, then asks the view model to send a
 * code. When the send succeeds, the user moves to the code screen with the trimmed e-mail. Google
 * and Facebook use the same launcher and callback pattern as the login screen. A provider sign-in
 * that returns an ID token moves on to a details screen carrying the provider's name, e-mail and
 * photo. Each effect resets its state after navigating, so it fires once per result.
 */
package com.alrovo.thepinnacle.presentation.auth.register

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.presentation.auth.google.SignInResult
import com.alrovo.thepinnacle.presentation.components.AppTextField
import com.alrovo.thepinnacle.presentation.components.PrimaryButton
import com.alrovo.thepinnacle.presentation.navigation.Screen
import com.alrovo.thepinnacle.util.Resource
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import kotlinx.coroutines.launch

/**
 * Collects the new account's details and sends the e-mail code; the account is created on the
 * verification screen once the code checks out.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegisterScreen(
    navController: NavController,
    viewModel: RegisterViewModel = hiltViewModel()
) {
    // Every field value is held in the view model and only mirrored here. Changes go back through
    // the handlers passed to each field.
    val fullname by viewModel.fullname.collectAsState()
    val email by viewModel.email.collectAsState()
    val countryCode by viewModel.countryCode.collectAsState()
    val phoneNumber by viewModel.phoneNumber.collectAsState()
    val password by viewModel.password.collectAsState()
    val confirmPassword by viewModel.confirmPassword.collectAsState()
    val dateOfBirth by viewModel.dateOfBirth.collectAsState()
    val termsAgreed by viewModel.termsAgreed.collectAsState()
    val sendOtpState by viewModel.sendOtpState.collectAsState()
    val registerState by viewModel.registerState.collectAsState()
    val signInState by viewModel.signInState.collectAsState()
    val scope = rememberCoroutineScope()
    // This flag is set only when Register is tapped, not while typing. Example: "secret1" and
    // "secret1 " differ by a trailing space, so the flag becomes true and no code is sent.
    var mismatch by remember { mutableStateOf(false) }

    // As on the login screen, the Google result is handled in a coroutine of the composition's
    // scope.
    val googleLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        scope.launch { handleGoogleSignIn(viewModel, result) }
    }
    val facebookClient = viewModel.facebookAuthUiClient
    // The result lambda is empty because the Facebook outcome reaches the registered callback
    // through the client's callback manager.
    val facebookLauncher = rememberLauncherForActivityResult(
        facebookClient.loginManager.createLogInActivityResultContract(facebookClient.callbackManager)
    ) {}
    // Remembered once per composition. A Facebook error becomes a failed SignInResult tagged
    // "facebook", which the screen shows through signInError.
    val facebookCallback = remember {
        object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                scope.launch { handleFacebookSignIn(viewModel, result) }
            }
            override fun onCancel() = Unit
            override fun onError(error: FacebookException) {
                viewModel.onSignInResult(SignInResult(null, error.message), "facebook")
            }
        }
    }

    // The sender is launched once and then cleared, so recomposition does not reopen the Google
    // picker.
    LaunchedEffect(signInState.signInIntent) {
        signInState.signInIntent?.let { sender ->
            googleLauncher.launch(IntentSenderRequest.Builder(sender).build())
            viewModel.resetSignInIntent()
        }
    }

    // A provider account the server does not know yet goes on to collect the missing details.
    LaunchedEffect(signInState.isSignInSuccessful) {
        // Keyed only on the success flag, so a change in userData alone does not rerun this
        // effect. A successful sign-in without an ID token stays on this screen. A missing name or
        // e-mail travels as "", and a null lastProvider falls back to "google"; a recorded
        // "facebook" passes through unchanged.
        val userData = signInState.userData
        if (signInState.isSignInSuccessful && userData?.idToken != null) {
            navController.navigate(
                Screen.SocialAuthDetails.createRoute(
                    idToken = userData.idToken,
                    provider = signInState.lastProvider ?: "google",
                    fullname = userData.username ?: "",
                    email = userData.email ?: "",
                    photoUrl = userData.profilePictureUrl
                )
            )
            // Resetting clears the success flag, so coming back to this screen does not open the
            // details screen again.
            viewModel.resetSignInState()
        }
    }

    LaunchedEffect(sendOtpState) {
        if (sendOtpState is Resource.Success) {
            navController.navigate(Screen.EmailVerification.createRoute(email.trim()))
            // Clearing the Success stops this effect from sending the user to the code screen
            // again on their way back.
            viewModel.resetSendOtpState()
        }
    }

    // Only a known provider account signs in from here; e-mail sign-up finishes on the code screen.
    LaunchedEffect(registerState) {
        if (registerState is RegisterUiState.Success) {
            // Because popUpTo(0) is inclusive, it clears the whole back stack and leaves nothing
            // of the sign-up flow behind Main.
            navController.navigate(Screen.Main.route) {
                popUpTo(0) { inclusive = true }
            }
            viewModel.resetState()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Create Account") },
                navigationIcon = { RegisterBackButton(navController) }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(24.dp)
        ) {
            AppTextField(
                value = fullname,
                onValueChange = FullnameChangeFunction(viewModel),
                label = "Full Name",
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(12.dp))
            AppTextField(
                value = email,
                onValueChange = EmailChangeFunction(viewModel),
                label = "Email",
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(12.dp))
            Row {
                // The country code has a fixed 96 dp width, and the phone field's fillMaxWidth
                // takes the rest of the row.
                AppTextField(
                    value = countryCode,
                    onValueChange = CountryCodeChangeFunction(viewModel),
                    label = "Code",
                    modifier = Modifier.width(96.dp)
                )
                Spacer(Modifier.width(8.dp))
                AppTextField(
                    value = phoneNumber,
                    onValueChange = PhoneNumberChangeFunction(viewModel),
                    label = "Phone Number",
                    modifier = Modifier.fillMaxWidth()
                )
            }
            Spacer(Modifier.height(12.dp))
            // The YYYY-MM-DD format is only a placeholder hint, and nothing on this screen checks
            // the text before passing each edit to the view model.
            AppTextField(
                value = dateOfBirth,
                onValueChange = viewModel::onDateOfBirthChange,
                label = "Date of Birth",
                placeholder = "YYYY-MM-DD",
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = password,
                onValueChange = PasswordChangeFunction(viewModel),
                label = { Text("Password") },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = confirmPassword,
                onValueChange = viewModel::onConfirmPasswordChange,
                label = { Text("Confirm Password") },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The agreement is stored in the view model, and the Register tap on this screen
                // does not look at it.
                Checkbox(checked = termsAgreed, onCheckedChange = TermsAgreedChangeFunction(viewModel))
                Text("I agree to the terms and conditions")
            }

            // Up to four errors can show at once: the password mismatch, a failed code send, a
            // failed registration and a provider sign-in error.
            if (mismatch) Text("Passwords do not match", color = MaterialTheme.colorScheme.error)
            (sendOtpState as? Resource.Error)?.message?.let {
                Text(it, color = MaterialTheme.colorScheme.error)
            }
            (registerState as? RegisterUiState.Error)?.let {
                Text(it.message, color = MaterialTheme.colorScheme.error)
            }
            signInState.signInError?.let {
                Text(it, color = MaterialTheme.colorScheme.error)
            }
            Spacer(Modifier.height(16.dp))

            // The comparison runs again on every tap. Fixing the confirmation and tapping again
            // clears the message and sends the code in one step.
            PrimaryButton(
                text = "Register",
                onClick = {
                    mismatch = password != confirmPassword
                    if (!mismatch) viewModel.sendVerificationOtp()
                },
                modifier = Modifier.fillMaxWidth(),
                isLoading = sendOtpState is Resource.Loading
            )
            Spacer(Modifier.height(16.dp))
            OutlinedButton(onClick = GoogleSignInFunction(viewModel), modifier = Modifier.fillMaxWidth()) {
                Text("Sign up with Google")
            }
            Spacer(Modifier.height(8.dp))
            OutlinedButton(
                onClick = {
                    facebookClient.loginManager.registerCallback(facebookClient.callbackManager, facebookCallback)
                    facebookLauncher.launch(listOf("email", "public_profile"))
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Sign up with Facebook")
            }
            TextButton(
                onClick = { navController.navigateUp() },
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                Text("Already have an account? Login")
            }
        }
    }
}
