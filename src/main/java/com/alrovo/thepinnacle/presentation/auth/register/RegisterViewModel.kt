/*
 * Keeps the registration form as separate StateFlows that the screen updates field by field,
 * checks them in one validator, and drives sign-up through AuthRepository in three ways: a direct
 * register call, an email-code path (send the code, verify it, then register with it), and a
 * social sign-in. Each repository flow is collected in viewModelScope and mapped onto
 * registerState, sendOtpState, verifyOtpState or signInState. Validation errors and the outcomes
 * of register, registerWithOtp and social login all land in registerState, so the screen sees one
 * status at a time. signInState carries both the Google intent sender and the result of a social
 * attempt.
 */
package com.alrovo.thepinnacle.presentation.auth.register

import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.domain.repository.AuthRepository
import com.alrovo.thepinnacle.presentation.auth.login.SignInState
import com.alrovo.thepinnacle.presentation.auth.facebook.FacebookAuthUiClient
import com.alrovo.thepinnacle.presentation.auth.google.GoogleAuthUiClient
import com.alrovo.thepinnacle.presentation.auth.google.SignInResult
import com.alrovo.thepinnacle.presentation.auth.google.UserData
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RegisterViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    val googleAuthUiClient: GoogleAuthUiClient,
    val facebookAuthUiClient: FacebookAuthUiClient
) : ViewModel() {

    /**
     * Written by validateRegistration, register, registerWithOtp, attemptSocialLogin and
     * resetState, so a later write replaces an earlier error or result.
     */
    private val _registerState = MutableStateFlow<RegisterUiState>(RegisterUiState.Idle)
    val registerState: StateFlow<RegisterUiState> = _registerState.asStateFlow()

    // Separate state for send verification OTP in register flow
    private val _sendOtpState = MutableStateFlow<Resource<Unit>?>(null)
    /**
     * Null means nothing to show. Every emission of the send-code flow replaces it, and
     * resetSendOtpState puts it back to null.
     */
    val sendOtpState: StateFlow<Resource<Unit>?> = _sendOtpState.asStateFlow()

    // Separate state for OTP verification
    private val _verifyOtpState = MutableStateFlow<Resource<Boolean>?>(null)
    /**
     * Holds either the local length error from verifyOtp or each emission of the verify flow. Null
     * again after resetVerifyOtpState.
     */
    val verifyOtpState: StateFlow<Resource<Boolean>?> = _verifyOtpState.asStateFlow()

    /**
     * Shared by the Google intent launch and by social outcomes. isSignInSuccessful with userData
     * set marks an account the backend did not know.
     */
    private val _signInState = MutableStateFlow(SignInState())
    val signInState: StateFlow<SignInState> = _signInState.asStateFlow()

    private val _fullname = MutableStateFlow("")
    val fullname: StateFlow<String> = _fullname.asStateFlow()

    private val _email = MutableStateFlow("")
    val email: StateFlow<String> = _email.asStateFlow()

    /**
     * Starts non-empty, so the country-code check only fails if the user clears the field.
     */
    private val _countryCode = MutableStateFlow("+254")
    val countryCode: StateFlow<String> = _countryCode.asStateFlow()

    private val _phoneNumber = MutableStateFlow("")
    val phoneNumber: StateFlow<String> = _phoneNumber.asStateFlow()

    /**
     * Never trimmed, unlike the other text fields, so surrounding spaces count toward the
     * 6-character minimum and are sent as typed.
     */
    private val _password = MutableStateFlow("")
    val password: StateFlow<String> = _password.asStateFlow()

    private val _confirmPassword = MutableStateFlow("")
    val confirmPassword: StateFlow<String> = _confirmPassword.asStateFlow()

    private val _dateOfBirth = MutableStateFlow("")
    val dateOfBirth: StateFlow<String> = _dateOfBirth.asStateFlow()

    private val _termsAgreed = MutableStateFlow(false)
    val termsAgreed: StateFlow<Boolean> = _termsAgreed.asStateFlow()

    /**
     * The change handlers store raw input; trimming happens only when the values are validated or
     * sent.
     */
    fun onFullnameChange(value: String) {
        _fullname.value = value
    }

    fun onEmailChange(value: String) {
        _email.value = value
    }

    fun onCountryCodeChange(value: String) {
        _countryCode.value = value
    }

    fun onPhoneNumberChange(value: String) {
        _phoneNumber.value = value
    }

    fun onPasswordChange(value: String) {
        _password.value = value
    }

    fun onConfirmPasswordChange(value: String) {
        _confirmPassword.value = value
    }

    fun onDateOfBirthChange(value: String) {
        _dateOfBirth.value = value
    }

    fun onTermsAgreedChange(value: Boolean) {
        _termsAgreed.value = value
    }

    /**
     * A network call is made only when both data and idToken are present. Otherwise the client's
     * errorMessage is recorded with no request, and provider is stored as lastProvider either way.
     */
    fun onSignInResult(result: SignInResult, provider: String = "google") {
        if (result.data != null && result.data.idToken != null) {
            attemptSocialLogin(result.data.idToken, provider, result.data)
        } else {
            _signInState.update {
                it.copy(
                    isSignInSuccessful = false,
                    signInError = result.errorMessage,
                    userData = null,
                    lastProvider = provider
                )
            }
        }
    }

    /**
     * userData is kept only so it can be handed back when the backend reports an unknown account;
     * it is not sent with the token.
     */
    private fun attemptSocialLogin(idToken: String, provider: String, userData: UserData?) {
        viewModelScope.launch {
            authRepository.socialLogin(idToken, provider).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _registerState.value = RegisterUiState.Loading
                    }

                    is Resource.Success -> {
                        // A Success is taken to carry an auth result; verificationRequired then
                        // picks between VerificationRequired and Success.
                        val authResult = resource.data!!
                        if (authResult.verificationRequired) {
                            _registerState.value = RegisterUiState.VerificationRequired(authResult)
                        } else {
                            _registerState.value = RegisterUiState.Success(authResult)
                        }
                        // Clear the sign in state as it's consumed
                        _signInState.update {
                            // lastProvider is kept while the outcome fields are cleared, unlike
                            // resetSignInState, which drops it too.
                            it.copy(
                                isSignInSuccessful = false,
                                signInError = null,
                                userData = null,
                                lastProvider = provider
                            )
                        }
                    }

                    is Resource.Error -> {
                        // Every social error returns registerState to Idle rather than Error, so
                        // the failure text reaches the screen only through signInState.
                        _registerState.value = RegisterUiState.Idle
                        // Unknown account: report a successful social sign-in carrying the user data
                        if (resource.message?.contains("not recognised", ignoreCase = true) == true
                            || resource.message?.contains("not found", ignoreCase = true) == true
                        ) {
                            // The match is case-insensitive and on a substring. For example, "User
                            // NOT FOUND" or "Account not recognised" gives isSignInSuccessful =
                            // true with the provider's userData instead of an error.
                            _signInState.update {
                                it.copy(
                                    isSignInSuccessful = true,
                                    signInError = null,
                                    userData = userData,
                                    lastProvider = provider
                                )
                            }
                        } else {
                            // Any other message, or a null one, ends as a failure; a null message
                            // becomes "Authentication failed".
                            _signInState.update {
                                it.copy(
                                    isSignInSuccessful = false,
                                    signInError = resource.message ?: "Authentication failed",
                                    userData = null,
                                    lastProvider = provider
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces everything with a fresh SignInState, including signInIntent and lastProvider.
     */
    fun resetSignInState() {
        _signInState.update { SignInState() }
    }

    /**
     * Suspends on googleAuthUiClient.signIn() and stores whatever sender it returns; only
     * signInIntent changes.
     */
    fun signInWithGoogle() {
        viewModelScope.launch {
            val signInIntentSender = googleAuthUiClient.signIn()
            _signInState.update {
                it.copy(
                    signInIntent = signInIntentSender
                )
            }
        }
    }

    /**
     * Clears only the intent, so a pending outcome in the other fields survives.
     */
    fun resetSignInIntent() {
        _signInState.update { it.copy(signInIntent = null) }
    }

    /**
     * Runs the form's checks (the email among them) before any network call; the first failure
     * sets an error at once and no request is made.
     */
    fun sendVerificationOtp() {
        // A failed check writes its Error to registerState, not sendOtpState, which keeps its
        // previous value.
        if (!validateRegistration()) return
        // Only reached once the form is valid, and it clears any earlier validation error before
        // the request starts.
        resetState()
        val email = _email.value.trim()

        viewModelScope.launch {
            authRepository.sendVerificationOtp(email).collect { resource ->
                _sendOtpState.value = resource
            }
        }
    }

    /**
     * The email is read again from the field and trimmed; the other fields are not checked here.
     */
    fun verifyOtp(otp: String) {
        val email = _email.value.trim()

        // Validate OTP
        if (otp.length != 6) {
            // Only the length is checked, so "12a4b6" passes while "12345" is rejected with no
            // request.
            _verifyOtpState.value = Resource.Error("Please enter 6-digit code")
            return
        }

        viewModelScope.launch {
            authRepository.verifyEmailOtp(email, otp).collect { resource ->
                _verifyOtpState.value = resource
            }
        }
    }

    /**
     * Returns to the empty state so an earlier Success or Error is not handled again.
     */
    fun resetSendOtpState() {
        _sendOtpState.value = null
    }

    /**
     * Same for the verify result.
     */
    fun resetVerifyOtpState() {
        _verifyOtpState.value = null
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one error message is
     * shown at a time. The confirm-password field is compared by the screen that shows it.
     */
    fun register() {
        // The values are read again after validation, so the request uses the same trimmed strings
        // that were checked.
        if (!validateRegistration()) return
        val fullname = _fullname.value.trim()
        val email = _email.value.trim()
        val countryCode = _countryCode.value.trim()
        val phoneNumber = _phoneNumber.value.trim()
        val password = _password.value
        val dateOfBirth = _dateOfBirth.value.trim()
        val termsAgreed = _termsAgreed.value

        // Each call starts its own collection; two quick calls would both write registerState in
        // turn.
        viewModelScope.launch {
            authRepository.register(
                fullname = fullname,
                email = email,
                countryCode = countryCode,
                phoneNumber = phoneNumber,
                password = password,
                dateOfBirth = dateOfBirth,
                termsAgreed = termsAgreed
            ).collect { resource ->
                _registerState.value = when (resource) {
                    is Resource.Loading -> RegisterUiState.Loading
                    is Resource.Success -> {
                        // Same mapping as social login: verificationRequired chooses
                        // VerificationRequired over Success.
                        val authResult = resource.data!!
                        if (authResult.verificationRequired) {
                            RegisterUiState.VerificationRequired(authResult)
                        } else {
                            RegisterUiState.Success(authResult)
                        }
                    }

                    is Resource.Error -> RegisterUiState.Error(
                        resource.message ?: "Registration failed"
                    )
                }
            }
        }
    }

    /** The form's checks, shared by register() and sendVerificationOtp(); false after the first failure. */
    private fun validateRegistration(): Boolean {
        // Reads the fields the same way the senders do, so what passes here is exactly what
        // register sends.
        val fullname = _fullname.value.trim()
        val email = _email.value.trim()
        val countryCode = _countryCode.value.trim()
        val phoneNumber = _phoneNumber.value.trim()
        val password = _password.value
        val dateOfBirth = _dateOfBirth.value.trim()
        val termsAgreed = _termsAgreed.value

        // Validate inputs
        if (fullname.isEmpty()) {
            _registerState.value = RegisterUiState.Error("Full name is required")
            return false
        }

        // Length is counted after trimming: " A " fails, "Al" passes.
        if (fullname.length < 2) {
            _registerState.value = RegisterUiState.Error("Full name must be at least 2 characters")
            return false
        }

        if (email.isEmpty()) {
            _registerState.value = RegisterUiState.Error("Email is required")
            return false
        }

        // Android's built-in email regex must match the whole trimmed string.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            _registerState.value = RegisterUiState.Error("Invalid email format")
            return false
        }

        if (countryCode.isEmpty()) {
            _registerState.value = RegisterUiState.Error("Country code is required")
            return false
        }

        if (phoneNumber.isEmpty()) {
            _registerState.value = RegisterUiState.Error("Phone number is required")
            return false
        }

        // Only the length is checked, not the characters: "12345678" (8) fails, "123456789"
        // passes.
        if (phoneNumber.length < 9) {
            _registerState.value = RegisterUiState.Error("Invalid phone number")
            return false
        }

        if (password.isEmpty()) {
            _registerState.value = RegisterUiState.Error("Password is required")
            return false
        }

        // Counted on the untrimmed password, so "12345 " reaches 6.
        if (password.length < 6) {
            _registerState.value = RegisterUiState.Error("Password must be at least 6 characters")
            return false
        }

        if (dateOfBirth.isEmpty()) {
            _registerState.value = RegisterUiState.Error("Date of birth is required")
            return false
        }

        // A date that does not parse also lands here and shows the age message, not a format
        // error.
        if (!isAtLeast18YearsOld(dateOfBirth)) {
            _registerState.value = RegisterUiState.Error("You must be at least 18 years old")
            return false
        }

        if (!termsAgreed) {
            _registerState.value =
                RegisterUiState.Error("You must agree to the terms and conditions")
            return false
        }

        return true
    }

    /**
     * Sends what the fields hold; their checks ran in sendVerificationOtp() before the code was sent.
     */
    fun registerWithOtp(otp: String) {
        // No validation runs here; whatever the fields hold at call time is sent along with the
        // code.
        val fullname = _fullname.value.trim()
        val email = _email.value.trim()
        val countryCode = _countryCode.value.trim()
        val phoneNumber = _phoneNumber.value.trim()
        val password = _password.value
        val dateOfBirth = _dateOfBirth.value.trim()
        val termsAgreed = _termsAgreed.value

        viewModelScope.launch {
            authRepository.registerWithOtp(
                fullname = fullname,
                email = email,
                countryCode = countryCode,
                phoneNumber = phoneNumber,
                password = password,
                dateOfBirth = dateOfBirth,
                termsAgreed = termsAgreed,
                otp = otp
            ).collect { resource ->
                _registerState.value = when (resource) {
                    is Resource.Loading -> RegisterUiState.Loading
                    is Resource.Success -> RegisterUiState.Success(resource.data!!)
                    is Resource.Error -> RegisterUiState.Error(
                        resource.message ?: "Registration failed"
                    )
                }
            }
        }
    }

    /**
     * Parses the text as yyyy-MM-dd and compares completed years with today. SimpleDateFormat is
     * lenient by default, so out-of-range parts roll over, and parse(String) ignores trailing text
     * after a valid date.
     */
    private fun isAtLeast18YearsOld(dateOfBirth: String): Boolean {
        return try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // parse throws on text it cannot read; the catch below turns that into false.
            val birthDate = dateFormat.parse(dateOfBirth) ?: return false

            val today = Calendar.getInstance()
            val birth = Calendar.getInstance().apply { time = birthDate }

            // Starts from the difference in years, then takes one off if this year's birthday is
            // still ahead. Someone whose 18th birthday is tomorrow gets 18 − 1 = 17 and fails; on
            // the birthday itself they get 18 and pass.
            var age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
            // Birthday not reached yet this year
            if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH) ||
                (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH) &&
                    today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))
            ) {
                age--
            }

            age >= 18
        } catch (_: Exception) {
            // Any parse or calendar exception counts as not old enough.
            false
        }
    }

    /**
     * Also called by sendVerificationOtp after a successful validation to clear an earlier error.
     */
    fun resetState() {
        _registerState.value = RegisterUiState.Idle
    }
}
