/*
 * Holds the editable state of a profile-edit screen and sends changes through the auth repository.
 * On creation it reads the stored user once from the local DAO and copies the name, country code
 * and phone into separate editable flows, which the UI changes through the on…Change setters.
 * updateProfile validates the trimmed fields, then collects the repository's Resource flow and
 * maps Loading, Success and Error onto updateState, replacing user on success. Picture upload and
 * removal report their outcome through the same updateState and use uploadingImage as a separate
 * busy flag.
 */
package com.alrovo.thepinnacle.presentation.profile

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.local.dao.UserDao
import com.alrovo.thepinnacle.domain.model.User
import com.alrovo.thepinnacle.domain.model.UserRole
import com.alrovo.thepinnacle.domain.repository.AuthRepository
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class EditProfileViewModel @Inject constructor(
    private val userDao: UserDao,
    private val preferencesManager: PreferencesManager,
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * Null until loadUserProfile finds a stored user, and updateProfile refuses to run while it is
     * null.
     */
    private val _user = MutableStateFlow<User?>(null)
    val user: StateFlow<User?> = _user.asStateFlow()

    private val _fullname = MutableStateFlow("")
    val fullname: StateFlow<String> = _fullname.asStateFlow()

    /**
     * Starts with a default code that is overwritten by the stored user's code once the profile
     * loads.
     */
    private val _countryCode = MutableStateFlow("+254")
    val countryCode: StateFlow<String> = _countryCode.asStateFlow()

    private val _phoneNumber = MutableStateFlow("")
    val phoneNumber: StateFlow<String> = _phoneNumber.asStateFlow()

    /**
     * Shared result for profile update, upload and removal, and it keeps its last value until
     * resetState sets it back to Idle.
     */
    private val _updateState = MutableStateFlow<UpdateProfileState>(UpdateProfileState.Idle)
    val updateState: StateFlow<UpdateProfileState> = _updateState.asStateFlow()

    private val _selectedImageUri = MutableStateFlow<Uri?>(null)
    val selectedImageUri: StateFlow<Uri?> = _selectedImageUri.asStateFlow()

    /**
     * Set to true when an upload or removal starts, and set back to false when the repository
     * emits Success or Error.
     */
    private val _uploadingImage = MutableStateFlow(false)
    val uploadingImage: StateFlow<Boolean> = _uploadingImage.asStateFlow()

    init {
        loadUserProfile()
    }

    fun onImageSelected(uri: Uri?) {
        _selectedImageUri.value = uri
    }

    private fun loadUserProfile() {
        viewModelScope.launch {
            // first() takes only the current DAO emission, so later database changes do not refill
            // the editable fields over what the user has typed.
            val userEntity = userDao.getUser().first()
            // With no stored user nothing is set, user stays null, and updateProfile then reports
            // "User not found".
            if (userEntity != null) {
                val loadedUser = User(
                    id = userEntity.id,
                    fullname = userEntity.fullname,
                    email = userEntity.email,
                    countryCode = userEntity.countryCode,
                    phoneNumber = userEntity.phoneNumber,
                    dateOfBirth = userEntity.dateOfBirth,
                    role = UserRole.fromString(userEntity.role),
                    isActive = userEntity.isActive,
                    profilePicture = userEntity.profilePicture,
                    createdAt = userEntity.createdAt
                )
                _user.value = loadedUser
                _fullname.value = loadedUser.fullname
                _countryCode.value = loadedUser.countryCode
                _phoneNumber.value = loadedUser.phoneNumber
            }
        }
    }

    fun onFullnameChange(value: String) {
        _fullname.value = value
    }

    fun onCountryCodeChange(value: String) {
        _countryCode.value = value
    }

    fun onPhoneNumberChange(value: String) {
        _phoneNumber.value = value
    }

    fun updateProfile() {
        // Fields are trimmed before they are checked and sent, so " Al " counts as "Al", two
        // characters, and passes the name length check.
        val currentFullname = _fullname.value.trim()
        val currentCountryCode = _countryCode.value.trim()
        val currentPhoneNumber = _phoneNumber.value.trim()
        val currentUser = _user.value

        // Checks run in order and return at the first failure, so only one error message is set
        // per call.
        if (currentUser == null) {
            _updateState.value = UpdateProfileState.Error("User not found")
            return
        }

        if (currentFullname.isEmpty()) {
            _updateState.value = UpdateProfileState.Error("Full name is required")
            return
        }

        if (currentFullname.length < 2) {
            _updateState.value = UpdateProfileState.Error("Full name must be at least 2 characters")
            return
        }

        if (currentCountryCode.isEmpty()) {
            _updateState.value = UpdateProfileState.Error("Country code is required")
            return
        }

        if (currentPhoneNumber.isEmpty()) {
            _updateState.value = UpdateProfileState.Error("Phone number is required")
            return
        }

        // Length counts characters after trimming: "71234567" (8) is rejected and "712345678" (9)
        // passes, with no check that they are digits.
        if (currentPhoneNumber.length < 9) {
            _updateState.value = UpdateProfileState.Error("Invalid phone number")
            return
        }

        viewModelScope.launch {
            authRepository.updateProfile(
                fullname = currentFullname,
                countryCode = currentCountryCode,
                phoneNumber = currentPhoneNumber
            ).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        _updateState.value = UpdateProfileState.Loading
                    }
                    is Resource.Success -> {
                        // The returned user replaces the loaded one, but the editable fields keep
                        // their current text.
                        _user.value = result.data
                        _updateState.value = UpdateProfileState.Success
                    }
                    is Resource.Error -> {
                        _updateState.value = UpdateProfileState.Error(result.message ?: "Update failed")
                    }
                }
            }
        }
    }

    fun uploadProfilePicture() {
        // With no selected image this reports an error through updateState and launches nothing.
        val uri = _selectedImageUri.value ?: run {
            _updateState.value = UpdateProfileState.Error("Please select an image")
            return
        }

        viewModelScope.launch {
            // Set before collecting starts, which is why the Loading branch below leaves state
            // unchanged.
            _uploadingImage.value = true

            authRepository.uploadProfilePicture(uri).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        // Already marked as uploading above
                    }
                    is Resource.Success -> {
                        _user.value = result.data
                        _uploadingImage.value = false
                        // Clearing the selection after success means a repeated call reports the
                        // select-image error and does not upload again.
                        _selectedImageUri.value = null
                        _updateState.value = UpdateProfileState.Success
                    }
                    is Resource.Error -> {
                        _uploadingImage.value = false
                        _updateState.value = UpdateProfileState.Error(result.message ?: "Failed to upload profile picture")
                    }
                }
            }
        }
    }

    fun removeProfilePicture() {
        viewModelScope.launch {
            // Removal reuses the uploading flag, so both picture operations show the same busy
            // state.
            _uploadingImage.value = true

            authRepository.removeProfilePicture().collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        // Already marked as uploading above
                    }
                    is Resource.Success -> {
                        _user.value = result.data
                        _uploadingImage.value = false
                        _updateState.value = UpdateProfileState.Success
                    }
                    is Resource.Error -> {
                        _uploadingImage.value = false
                        _updateState.value = UpdateProfileState.Error(result.message ?: "Failed to remove profile picture")
                    }
                }
            }
        }
    }

    fun resetState() {
        _updateState.value = UpdateProfileState.Idle
    }
}
