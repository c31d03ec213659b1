/*
 * Validates a landlord's ID number and ID document URI from the UI, submits them through the
 * verification repository and exposes progress as a VerificationUiState flow. The field setters
 * only update their state flows, and submitVerification reads the current values once, when it is
 * called. Call setAuthData before submitting: otherwise the token is sent as null and nothing is
 * saved. On success the held token, user id and the "landlord" role are written to preferences.
 * resetState returns the screen to Idle after a result has been handled.
 */
package com.alrovo.thepinnacle.presentation.landlord.verification

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.domain.repository.AuthRepository
import com.alrovo.thepinnacle.domain.repository.VerificationRepository
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LandlordVerificationViewModel @Inject constructor(
    private val verificationRepository: VerificationRepository,
    private val authRepository: AuthRepository,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    private val _verificationState = MutableStateFlow<VerificationUiState>(VerificationUiState.Idle)
    val verificationState: StateFlow<VerificationUiState> = _verificationState.asStateFlow()

    private val _idNumber = MutableStateFlow("")
    val idNumber: StateFlow<String> = _idNumber.asStateFlow()

    private val _idDocumentUri = MutableStateFlow<Uri?>(null)
    val idDocumentUri: StateFlow<Uri?> = _idDocumentUri.asStateFlow()

    private val _supportingDocUri = MutableStateFlow<Uri?>(null)
    val supportingDocUri: StateFlow<Uri?> = _supportingDocUri.asStateFlow()

    /**
     * These are kept only in memory until a submission succeeds, and stay null until setAuthData
     * runs.
     */
    private var authToken: String? = null
    private var authUserId: String? = null

    /**
     * This overwrites any earlier pair, so a submission uses whichever token and user id were set
     * last.
     */
    fun setAuthData(token: String, userId: String) {
        authToken = token
        authUserId = userId
    }

    fun onIdNumberChange(value: String) {
        _idNumber.value = value
    }

    fun setIdDocumentUri(uri: Uri) {
        _idDocumentUri.value = uri
    }

    fun setSupportingDocUri(uri: Uri?) {
        _supportingDocUri.value = uri
    }

    fun submitVerification() {
        // Trimming means surrounding spaces neither count toward the length rule nor get
        // submitted; for example "  1234 " becomes "1234", which has 4 characters and fails the
        // minimum of 5.
        val idNum = _idNumber.value.trim()
        val idDoc = _idDocumentUri.value
        val supportingDoc = _supportingDocUri.value

        // The checks run in order and stop at the first failure, which sets Error without any
        // repository call. The supporting document is optional and is not checked.
        if (idNum.isEmpty()) {
            _verificationState.value = VerificationUiState.Error("ID number is required")
            return
        }
        if (idNum.length < 5) {
            _verificationState.value = VerificationUiState.Error("ID number must be at least 5 characters")
            return
        }
        if (idDoc == null) {
            _verificationState.value = VerificationUiState.Error("ID document is required")
            return
        }

        // Each Resource emitted by the repository flow is mapped onto one UI state.
        viewModelScope.launch {
            verificationRepository.submitVerification(
                idNumber = idNum,
                idDocumentUri = idDoc,
                supportingDocUri = supportingDoc,
                token = authToken
            ).collect { result ->
                when (result) {
                    is Resource.Loading -> _verificationState.value = VerificationUiState.Loading
                    is Resource.Success -> {
                        // Persist auth data only once the submission has succeeded
                        authToken?.let { token ->
                            authUserId?.let { userId ->
                                preferencesManager.saveAuthToken(token)
                                preferencesManager.saveUserId(userId)
                                preferencesManager.saveUserRole("landlord")
                            }
                        }
                        // Success is reported even when nothing was saved because the token or
                        // user id was null.
                        _verificationState.value = VerificationUiState.Success(result.data!!)
                    }
                    is Resource.Error -> _verificationState.value =
                        VerificationUiState.Error(result.message ?: "Submission failed")
                }
            }
        }
    }

    /**
     * The UI calls this after handling a result, so that the same Error or Success is not handled
     * again.
     */
    fun resetState() {
        _verificationState.value = VerificationUiState.Idle
    }
}
