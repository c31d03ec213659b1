/*
 * Sign-in screen whose fields and buttons pass input to the view model, and which reacts to the
 * view model's state flows with effects. One effect opens the Google intent sender when the
 * sign-in state supplies one. Another routes the user once the login state becomes Success or
 * VerificationRequired. Facebook results come back through a callback registered on the client's
 * login manager, and a Facebook error reaches the view model as a SignInResult with no data. After
 * each handled state the screen resets it, so the same state does not fire twice.
 */
package com.alrovo.thepinnacle.presentation.auth.login

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.UserRole
import com.alrovo.thepinnacle.presentation.auth.google.SignInResult
import com.alrovo.thepinnacle.presentation.components.AppTextField
import com.alrovo.thepinnacle.presentation.components.PrimaryButton
import com.alrovo.thepinnacle.presentation.navigation.Screen
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import kotlinx.coroutines.launch

@Composable
fun LoginScreen(
    navController: NavController,
    viewModel: LoginViewModel = hiltViewModel()
) {
    val email by viewModel.email.collectAsState()
    val password by viewModel.password.collectAsState()
    // The login state drives three things: the navigation effect, the error text under Forgot
    // Password, and the Login button's spinner.
    val loginState by viewModel.loginState.collectAsState()
    val signInState by viewModel.signInState.collectAsState()
    val scope = rememberCoroutineScope()

    // The Google result is handled in a coroutine of the composition's scope, which is cancelled
    // if the screen leaves composition before it finishes.
    val googleLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        scope.launch { handleGoogleSignIn(viewModel, result) }
    }
    val facebookClient = viewModel.facebookAuthUiClient
    // The launcher's own result lambda is empty. The contract is built from the client's callback
    // manager, and the outcome arrives through the FacebookCallback registered on the login
    // manager.
    val facebookLauncher = rememberLauncherForActivityResult(
        facebookClient.loginManager.createLogInActivityResultContract(facebookClient.callbackManager)
    ) {}
    // Remembered with no keys, so one callback object lasts for the whole composition and keeps
    // the scope and view model it captured first. Cancelling the Facebook dialog does nothing and
    // leaves the screen as it was.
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

    // Keyed on the sender, so this effect restarts only when a new sender appears, and a null
    // sender does nothing. The sender is cleared right after launching, so a later recomposition
    // does not open the Google picker again.
    LaunchedEffect(signInState.signInIntent) {
        signInState.signInIntent?.let { sender ->
            googleLauncher.launch(IntentSenderRequest.Builder(sender).build())
            viewModel.resetSignInIntent()
        }
    }

    LaunchedEffect(loginState) {
        when (val state = loginState) {
            is LoginUiState.Success -> {
                // A LANDLORD gets whatever route the view model computes. PENDING goes to role
                // selection, and every other role lands on Main.
                val route = when (state.authResult.user.role) {
                    UserRole.LANDLORD -> viewModel.getLandlordRoute()
                    UserRole.PENDING -> Screen.RoleSelection.route
                    else -> Screen.Main.route
                }
                // Because the popUpTo is inclusive, Login itself is removed from the back stack,
                // and Back from the destination does not return to the form.
                navController.navigate(route) {
                    popUpTo(Screen.Login.route) { inclusive = true }
                }
                // Resetting stops a Success that is still held from navigating again if this
                // screen is composed later with the same view model.
                viewModel.resetState()
            }
            is LoginUiState.VerificationRequired -> {
                // Unlike Success, this path keeps Login on the back stack. The token and the user
                // id, as a string, are built into the verification route.
                navController.navigate(
                    Screen.LandlordVerification.createRoute(
                        state.authResult.token,
                        state.authResult.user.id.toString()
                    )
                )
                viewModel.resetState()
            }
            else -> Unit
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Welcome Back",
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = "Sign in to continue",
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.height(32.dp))

        AppTextField(
            value = email,
            onValueChange = EmailChangeFunction(viewModel),
            label = "Email",
            modifier = Modifier.fillMaxWidth(),
            leadingIcon = { Icon(Icons.Default.Email, contentDescription = null) }
        )
        Spacer(Modifier.height(16.dp))
        // The text is masked and kept to one line, while the view model holds the password as
        // plain text.
        OutlinedTextField(
            value = password,
            onValueChange = PasswordChangeFunction(viewModel),
            label = { Text("Password") },
            modifier = Modifier.fillMaxWidth(),
            leadingIcon = { Icon(Icons.Default.Lock, contentDescription = null) },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true
        )
        TextButton(
            onClick = { navController.navigate(Screen.ForgotPassword.route) },
            modifier = Modifier.align(Alignment.End)
        ) {
            Text("Forgot Password?")
        }

        (loginState as? LoginUiState.Error)?.let {
            // This text shows only while the state is Error. Loading or any other state hides it,
            // so the message disappears as soon as a new attempt starts.
            Text(it.message, color = MaterialTheme.colorScheme.error)
            Spacer(Modifier.height(8.dp))
        }

        PrimaryButton(
            text = "Login",
            onClick = LoginAction(viewModel),
            modifier = Modifier.fillMaxWidth(),
            isLoading = loginState is LoginUiState.Loading
        )
        Spacer(Modifier.height(16.dp))
        OutlinedButton(onClick = SignInWithGoogleAction(viewModel), modifier = Modifier.fillMaxWidth()) {
            Text("Continue with Google")
        }
        Spacer(Modifier.height(8.dp))
        // The callback is registered on every tap, just before the dialog opens asking for the
        // "email" and "public_profile" permissions.
        OutlinedButton(
            onClick = {
                facebookClient.loginManager.registerCallback(facebookClient.callbackManager, facebookCallback)
                facebookLauncher.launch(listOf("email", "public_profile"))
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Continue with Facebook")
        }
        Spacer(Modifier.height(16.dp))
        // Register is pushed on top of Login, so the register screen's navigateUp link returns
        // here.
        TextButton(onClick = { navController.navigate(Screen.Register.route) }) {
            Text("Don't have an account? Register")
        }
    }
}
