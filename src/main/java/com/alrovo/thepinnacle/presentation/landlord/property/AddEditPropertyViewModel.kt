/*
 * Backs a landlord's add/edit property form. Each field is held as raw text in its own StateFlow:
 * the screen writes through the setters and observes the read-only flows. Parsing and validation
 * happen only when createProperty or updateProperty runs. Both submit paths collect a repository
 * flow and, on success, chain into uploadImages when local image URIs are pending, so one save can
 * take two repository calls. Progress and outcome go through the single uiState flow, which
 * resetState returns to Idle. For a new property, createdPropertyId holds the id between a failed
 * image upload and the user's choice of retryImageUpload or rollbackProperty.
 */
package com.alrovo.thepinnacle.presentation.landlord.property

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.domain.model.Property
import com.alrovo.thepinnacle.domain.model.PropertyImage
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for adding/editing properties
 */
@HiltViewModel
class AddEditPropertyViewModel @Inject constructor(
    private val repository: PropertyRepository
) : ViewModel() {

    /**
     * Holds the property last loaded, created or updated. updateProperty takes its id from here,
     * so an update does nothing until loadPropertyForEdit or createProperty has filled it.
     */
    private val _property = MutableStateFlow<Property?>(null)
    val property: StateFlow<Property?> = _property.asStateFlow()

    // Property fields
    private val _title = MutableStateFlow("")
    val title: StateFlow<String> = _title.asStateFlow()

    private val _description = MutableStateFlow("")
    val description: StateFlow<String> = _description.asStateFlow()

    private val _location = MutableStateFlow("")
    val location: StateFlow<String> = _location.asStateFlow()

    /**
     * Default type text for a new form; loadPropertyForEdit overwrites it with the stored type's
     * string value.
     */
    private val _propertyType = MutableStateFlow("one bedroom")
    val propertyType: StateFlow<String> = _propertyType.asStateFlow()

    /**
     * Counts are kept as text so the field can hold whatever the user typed; validateInputs only
     * checks that they parse as Int before a submit.
     */
    private val _bedrooms = MutableStateFlow("1")
    val bedrooms: StateFlow<String> = _bedrooms.asStateFlow()

    private val _bathrooms = MutableStateFlow("1")
    val bathrooms: StateFlow<String> = _bathrooms.asStateFlow()

    private val _rentAmount = MutableStateFlow("")
    val rentAmount: StateFlow<String> = _rentAmount.asStateFlow()

    /**
     * Starts empty, and validateInputs rejects text that does not parse as a number, so the user
     * must enter a deposit, zero included.
     */
    private val _deposit = MutableStateFlow("")
    val deposit: StateFlow<String> = _deposit.asStateFlow()

    private val _amenities = MutableStateFlow<List<String>>(emptyList())
    val amenities: StateFlow<List<String>> = _amenities.asStateFlow()

    // Image management
    private val _selectedImages = MutableStateFlow<List<Uri>>(emptyList())
    /**
     * URIs picked on the device that have not been sent yet; uploadImages clears the list once the
     * repository reports success.
     */
    val selectedImages: StateFlow<List<Uri>> = _selectedImages.asStateFlow()

    private val _uploadedImages = MutableStateFlow<List<PropertyImage>>(emptyList())
    /**
     * Image records already attached to the property; together with selectedImages they count
     * toward the 10-image limit in addImages.
     */
    val uploadedImages: StateFlow<List<PropertyImage>> = _uploadedImages.asStateFlow()

    // Action state
    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // Track created property for rollback if image upload fails
    private var createdPropertyId: Int? = null

    /**
     * Update form fields
     */
    fun setTitle(value: String) { _title.value = value }
    fun setDescription(value: String) { _description.value = value }
    fun setLocation(value: String) { _location.value = value }
    fun setPropertyType(value: String) { _propertyType.value = value }
    fun setBedrooms(value: String) { _bedrooms.value = value }
    fun setBathrooms(value: String) { _bathrooms.value = value }
    fun setRentAmount(value: String) { _rentAmount.value = value }
    fun setDeposit(value: String) { _deposit.value = value }

    /**
     * Ignores blank names and exact duplicates. The comparison is case-sensitive, so "Pool" and
     * "pool" can both be added.
     */
    fun addAmenity(amenity: String) {
        if (amenity.isNotBlank() && !_amenities.value.contains(amenity)) {
            _amenities.value = _amenities.value + amenity
        }
    }

    fun removeAmenity(amenity: String) {
        // Removes the first matching entry; a name not in the list leaves it unchanged.
        _amenities.value = _amenities.value - amenity
    }

    /**
     * Image management
     */
    fun addImages(uris: List<Uri>) {
        val currentImages = _selectedImages.value
        // Counts pending, uploaded and incoming images together. For example, 4 selected + 3
        // uploaded + 4 new = 11 > 10, so the whole batch is rejected and none are added; a total
        // of exactly 10 is accepted.
        if (currentImages.size + _uploadedImages.value.size + uris.size > 10) {
            _uiState.value = UiState.Error("Maximum 10 images allowed per property")
            return
        }
        _selectedImages.value = currentImages + uris
    }

    fun removeSelectedImage(uri: Uri) {
        // Affects only pending URIs; images already in uploadedImages are not touched here.
        _selectedImages.value = _selectedImages.value - uri
    }

    /**
     * Load existing property for editing
     */
    fun loadPropertyForEdit(propertyId: Int) {
        viewModelScope.launch {
            // Each Loading, Success or Error emission overwrites uiState in the order the flow
            // sends them. A Success whose data is null changes no field and no state.
            repository.getPropertyById(propertyId).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _uiState.value = UiState.Loading
                    }
                    is Resource.Success -> {
                        resource.data?.let { prop ->
                            _property.value = prop
                            _title.value = prop.title
                            _description.value = prop.description
                            _location.value = prop.location
                            // Keeps the type as its string value because createProperty and
                            // updateProperty pass propertyType to the repository as a String.
                            _propertyType.value = prop.propertyType.value
                            // Numbers become text to fit the string-backed form; for example, a
                            // rentAmount of 1500.0 becomes "1500.0".
                            _bedrooms.value = prop.bedrooms.toString()
                            _bathrooms.value = prop.bathrooms.toString()
                            _rentAmount.value = prop.rentAmount.toString()
                            _deposit.value = prop.depositAmount.toString()
                            _amenities.value = prop.amenities
                            // Existing images go into uploadedImages, so they count toward the
                            // limit when the user adds more.
                            _uploadedImages.value = prop.images
                            _uiState.value = UiState.Success
                        }
                    }
                    is Resource.Error -> {
                        _uiState.value = UiState.Error(resource.message ?: "Failed to load property")
                    }
                }
            }
        }
    }

    /**
     * Create new property
     */
    fun createProperty() {
        // Validation runs before the coroutine starts, so an invalid form sets Error and makes no
        // repository call.
        if (!validateInputs()) return

        viewModelScope.launch {
            _uiState.value = UiState.CreatingProperty

            repository.createProperty(
                title = _title.value,
                description = _description.value,
                location = _location.value,
                propertyType = _propertyType.value,
                bedrooms = _bedrooms.value.toInt(),
                bathrooms = _bathrooms.value.toInt(),
                rentAmount = _rentAmount.value.toDouble(),
                deposit = _deposit.value.toDoubleOrNull() ?: 0.0,
                amenities = _amenities.value
            ).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _uiState.value = UiState.CreatingProperty
                    }
                    is Resource.Success -> {
                        val createdProperty = resource.data
                        _property.value = createdProperty
                        // Images are uploaded only when pending URIs exist and the repository
                        // returned a property. Until then createdPropertyId stays set, so a failed
                        // upload can still be retried or rolled back.
                        createdPropertyId = createdProperty?.id // Store for potential rollback

                        // If there are images, upload them
                        if (_selectedImages.value.isNotEmpty() && createdProperty != null) {
                            uploadImages(createdProperty.id, isNewProperty = true)
                        } else {
                            createdPropertyId = null // Success, no need for rollback
                            _uiState.value = UiState.PropertyCreated
                        }
                    }
                    is Resource.Error -> {
                        _uiState.value = UiState.Error(resource.message ?: "Failed to create property")
                    }
                }
            }
        }
    }

    /**
     * Update existing property
     */
    fun updateProperty() {
        if (!validateInputs()) return
        // With no property loaded there is no id, so the call returns silently after validation.
        val propertyId = _property.value?.id ?: return

        viewModelScope.launch {
            repository.updateProperty(
                propertyId = propertyId,
                title = _title.value,
                description = _description.value,
                location = _location.value,
                propertyType = _propertyType.value,
                bedrooms = _bedrooms.value.toInt(),
                bathrooms = _bathrooms.value.toInt(),
                rentAmount = _rentAmount.value.toDouble(),
                deposit = _deposit.value.toDoubleOrNull() ?: 0.0,
                amenities = _amenities.value
            ).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _uiState.value = UiState.Loading
                    }
                    is Resource.Success -> {
                        _property.value = resource.data
                        // If there are new images, upload them
                        if (_selectedImages.value.isNotEmpty()) {
                            // Unlike the create path, this path never sets createdPropertyId, so
                            // an upload failure here ends in a plain Error rather than
                            // ImageUploadFailed.
                            uploadImages(propertyId, isNewProperty = false)
                        } else {
                            _uiState.value = UiState.PropertyUpdated
                        }
                    }
                    is Resource.Error -> {
                        _uiState.value = UiState.Error(resource.message ?: "Failed to update property")
                    }
                }
            }
        }
    }

    /**
     * Upload images for a property
     */
    private fun uploadImages(propertyId: Int, isNewProperty: Boolean) {
        viewModelScope.launch {
            // Sends the contents of selectedImages at the moment the call is made; images added
            // afterwards wait for the next save.
            repository.uploadPropertyImages(propertyId, _selectedImages.value)
                .collect { resource ->
                    when (resource) {
                        is Resource.Loading -> {
                            _uiState.value = UiState.UploadingImages
                        }
                        is Resource.Success -> {
                            // Replaces uploadedImages with the returned list. Clearing
                            // selectedImages keeps the next save from sending the same URIs again.
                            _uploadedImages.value = resource.data ?: emptyList()
                            _selectedImages.value = emptyList()
                            createdPropertyId = null // Image upload successful
                            _uiState.value = if (isNewProperty) UiState.PropertyCreated else UiState.PropertyUpdated
                        }
                        is Resource.Error -> {
                            val errorMsg = resource.message ?: "Failed to upload images"
                            // If this was a new property, state that we can retry or manually rollback
                            if (isNewProperty && createdPropertyId != null) {
                                _uiState.value = UiState.ImageUploadFailed(errorMsg, createdPropertyId!!)
                            } else {
                                _uiState.value = UiState.Error(errorMsg)
                            }
                        }
                    }
                }
        }
    }

    /**
     * Retry image upload after failure
     */
    fun retryImageUpload() {
        // Returns silently when no newly created property is pending, for example after a
        // successful upload has cleared the id, or on the edit path.
        val propertyId = createdPropertyId ?: return
        uploadImages(propertyId, isNewProperty = true)
    }

    /**
     * Rollback a partially created property (delete it)
     */
    fun rollbackProperty() {
        // Returns silently unless a create succeeded and its image upload has not yet succeeded.
        val propertyId = createdPropertyId ?: return

        viewModelScope.launch {
            _uiState.value = UiState.RollingBack

            repository.deleteProperty(propertyId).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _uiState.value = UiState.RollingBack
                    }
                    is Resource.Success -> {
                        // Clearing both the id and the property makes a repeated rollback do
                        // nothing and stops updateProperty from targeting the deleted record.
                        createdPropertyId = null
                        _property.value = null
                        _uiState.value = UiState.RollbackComplete
                    }
                    is Resource.Error -> {
                        // createdPropertyId is kept on failure, so rollbackProperty can be called
                        // again.
                        _uiState.value = UiState.Error(
                            resource.message ?: "Failed to delete property. Please delete it manually."
                        )
                    }
                }
            }
        }
    }

    /**
     * Validate form inputs
     */
    private fun validateInputs(): Boolean {
        // The checks run in order and stop at the first failure, so only one message is shown; a
        // blank title with a bad rent reports only the title. Rent must be above 0, while the
        // deposit may be 0. Bedrooms and bathrooms only need to parse, so negative counts pass.
        return when {
            _title.value.isBlank() -> {
                _uiState.value = UiState.Error("Please enter property title")
                false
            }
            _description.value.isBlank() -> {
                _uiState.value = UiState.Error("Please enter property description")
                false
            }
            _rentAmount.value.toDoubleOrNull() == null || _rentAmount.value.toDouble() <= 0 -> {
                _uiState.value = UiState.Error("Please enter valid rent amount")
                false
            }
            _deposit.value.toDoubleOrNull() == null || _deposit.value.toDouble() < 0 -> {
                _uiState.value = UiState.Error("Please enter valid deposit amount")
                false
            }
            _location.value.isBlank() -> {
                _uiState.value = UiState.Error("Please enter location")
                false
            }
            _bedrooms.value.toIntOrNull() == null -> {
                _uiState.value = UiState.Error("Please enter number of bedrooms")
                false
            }
            _bathrooms.value.toIntOrNull() == null -> {
                _uiState.value = UiState.Error("Please enter number of bathrooms")
                false
            }
            else -> true
        }
    }

    /**
     * Reset state after operation
     */
    fun resetState() {
        // Form fields and images are left as they are; only the status returns to Idle, so the
        // screen can treat the next state as a new result.
        _uiState.value = UiState.Idle
    }

    /**
     * Success is set only after a property loads for editing, while PropertyCreated and
     * PropertyUpdated mark finished saves. ImageUploadFailed is the only state that carries a
     * property id.
     */
    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState()
        data object Success : UiState()
        data object CreatingProperty : UiState()
        data object PropertyCreated : UiState()
        data object PropertyUpdated : UiState()
        data object UploadingImages : UiState()
        data class ImageUploadFailed(val message: String, val propertyId: Int) : UiState()
        data object RollingBack : UiState()
        data object RollbackComplete : UiState()
        data class Error(val message: String) : UiState()
    }
}
