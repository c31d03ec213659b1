/*
 * Runs the login screen. It checks typed credentials or takes a social ID token, runs the
 * repository login flow, and publishes the outcome as a LoginUiState. loginState carries Loading,
 * Success, VerificationRequired or Error for the UI. signInState tracks the social sign-in round
 * trip: the intent sender from signInWithGoogle, then success or error after onSignInResult. The
 * UI launches the stored intent, clears it with resetSignInIntent, passes the result back to
 * onSignInResult, and calls the reset methods once it has consumed an outcome. getLandlordRoute is
 * a separate suspend query used for navigation after login.
 */
package com.alrovo.thepinnacle.presentation.auth.login

import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.domain.model.VerificationState
import com.alrovo.thepinnacle.domain.repository.AuthRepository
import com.alrovo.thepinnacle.domain.repository.PaymentRepository
import com.alrovo.thepinnacle.domain.repository.VerificationRepository
import com.alrovo.thepinnacle.presentation.auth.facebook.FacebookAuthUiClient
import com.alrovo.thepinnacle.presentation.auth.google.GoogleAuthUiClient
import com.alrovo.thepinnacle.presentation.auth.google.SignInResult
import com.alrovo.thepinnacle.presentation.navigation.Screen
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val verificationRepository: VerificationRepository,
    private val paymentRepository: PaymentRepository,
    val googleAuthUiClient: GoogleAuthUiClient,
    val facebookAuthUiClient: FacebookAuthUiClient
) : ViewModel() {

    /**
     * Starts as Idle. Each write replaces the value, so observers see only the latest state.
     */
    private val _loginState = MutableStateFlow<LoginUiState>(LoginUiState.Idle)
    val loginState: StateFlow<LoginUiState> = _loginState.asStateFlow()

    private val _signInState = MutableStateFlow(SignInState())
    val signInState = _signInState.asStateFlow()

    /**
     * provider defaults to "google", so Facebook callers must pass their own value. If there is no
     * token, both flows get an error. When errorMessage is null, loginState shows "Sign in failed"
     * while signInError stays null.
     */
    fun onSignInResult(result: SignInResult, provider: String = "google") {
        val token = result.data?.idToken
        if (token != null) {
            socialLoginExchange(token, provider)
        } else {
            _loginState.value = LoginUiState.Error(result.errorMessage ?: "Sign in failed")
             _signInState.update { it.copy(isSignInSuccessful = false, signInError = result.errorMessage) }
        }
    }
    
    /**
     * Collects the repository flow until it completes, overwriting loginState on each emission.
     * The coroutine belongs to viewModelScope, so clearing the ViewModel cancels it.
     */
    private fun socialLoginExchange(idToken: String, provider: String) {
        viewModelScope.launch {
            authRepository.socialLogin(idToken, provider).collect { result ->
                when (result) {
                    is Resource.Loading -> _loginState.value = LoginUiState.Loading
                    is Resource.Success -> {
                        // The non-null assertion assumes every Success carries data. A null here
                        // would throw inside the coroutine.
                        val data = result.data!!
                        if (data.verificationRequired) {
                            _loginState.value = LoginUiState.VerificationRequired(data)
                        } else {
                            _loginState.value = LoginUiState.Success(data)
                        }
                        // isSignInSuccessful is true only when no verification is needed. For
                        // example, verificationRequired=true gives false with no error, and the
                        // VerificationRequired state handles navigation.
                        _signInState.update { it.copy(isSignInSuccessful = !data.verificationRequired, signInError = null) }
                    }
                    is Resource.Error -> {
                        _loginState.value = LoginUiState.Error(result.message ?: "Social login failed")
                        _signInState.update { it.copy(isSignInSuccessful = false, signInError = result.message ?: "Social login failed") }
                    }
                }
            }
        }
    }
    
    fun resetSignInState() {
        // Replacing the whole state also drops any pending signInIntent, unlike resetSignInIntent,
        // which clears only that field.
        _signInState.update { SignInState() }
    }

    /**
     * Email and password are stored exactly as typed. Trimming happens only inside login.
     */
    private val _email = MutableStateFlow("")
    val email: StateFlow<String> = _email.asStateFlow()

    private val _password = MutableStateFlow("")
    val password: StateFlow<String> = _password.asStateFlow()

    fun onEmailChange(newEmail: String) {
        _email.value = newEmail
    }

    fun onPasswordChange(newPassword: String) {
        _password.value = newPassword
    }

    fun login() {
        val emailValue = _email.value.trim()
        val passwordValue = _password.value

        if (emailValue.isEmpty()) {
            _loginState.value = LoginUiState.Error("Email is required")
            return
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(emailValue).matches()) {
            _loginState.value = LoginUiState.Error("Invalid email format")
            return
        }
        if (passwordValue.isEmpty()) {
            _loginState.value = LoginUiState.Error("Password is required")
            return
        }
        if (passwordValue.length < 6) {
            _loginState.value = LoginUiState.Error("Password must be at least 6 characters")
            return
        }

        viewModelScope.launch {
            // Unlike the social path, this updates only loginState and leaves signInState
            // untouched.
            authRepository.login(emailValue, passwordValue).collect { result ->
                _loginState.value = when (result) {
                    is Resource.Loading -> LoginUiState.Loading
                    is Resource.Success -> {
                        val data = result.data!!
                        if (data.verificationRequired) {
                            LoginUiState.VerificationRequired(data)
                        } else {
                            LoginUiState.Success(data)
                        }
                    }
                    is Resource.Error -> LoginUiState.Error(result.message ?: "Login failed")
                }
            }
        }
    }

    fun signInWithGoogle() {
        viewModelScope.launch {
            // signIn suspends. Its result, which may be null, is stored so the UI can observe it
            // and launch it.
            val intentSender = googleAuthUiClient.signIn()
            _signInState.update { it.copy(signInIntent = intentSender) }
        }
    }


    
    /**
     * Clearing after launch keeps the same sender from being launched again when the state is
     * collected anew.
     */
    fun resetSignInIntent() {
        _signInState.update { it.copy(signInIntent = null) }
    }
    
    /**
     * Returning to Idle keeps a consumed Success or Error from being acted on again.
     */
    fun resetState() {
        _loginState.value = LoginUiState.Idle
    }
    
    /**
     * Determines the appropriate route for a landlord after login.
     * Returns "landlord_verification" if no verification record could be loaded,
     * otherwise returns the main screen route.
     */
    suspend fun getLandlordRoute(): String {
        var verificationExists = false
        var isVerified = false
        
        // collect suspends until the verification flow completes. The last Success or Error
        // decides the result, so a Success followed by an Error yields the verification route.
        verificationRepository.getVerificationStatus().collect { result ->
            when (result) {
                is Resource.Success -> {
                    verificationExists = true
                    isVerified = result.data?.status == VerificationState.APPROVED
                }
                is Resource.Error -> {
                    verificationExists = false
                }
                is Resource.Loading -> { /* ignore */ }
            }
        }
        
        // If the flow completes after emitting only Loading or nothing, verificationExists stays
        // false and the verification route is returned.
        return if (verificationExists) {
            Screen.Main.route
        } else {
            "landlord_verification"
        }
    }

}
