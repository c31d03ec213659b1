/*
 * Holds the state of a four-step wizard that creates a rental property, and sends it to
 * PropertyRepository when the user finishes. Each form field lives in its own MutableStateFlow.
 * Most setters change one of those flows and then call updateWizardState, which copies every field
 * into the single wizardState snapshot and recomputes isValid. Moving to the next step runs that
 * step's validator, which writes error messages into wizardState. createProperty checks every step
 * again, uploads any picked images, creates the property with the returned image paths, and
 * reports each phase through uiState.
 */
package com.alrovo.thepinnacle.presentation.landlord.property

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.domain.model.PropertyWizardState
import com.alrovo.thepinnacle.domain.model.UnitCategory
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PropertyWizardViewModel @Inject constructor(
    private val repository: PropertyRepository
) : ViewModel() {

    /**
     * Combined snapshot for the UI. Field values and isValid are written by updateWizardState, and
     * validationErrors is written only by the step validators.
     */
    private val _wizardState = MutableStateFlow(PropertyWizardState())
    val wizardState: StateFlow<PropertyWizardState> = _wizardState.asStateFlow()

    /**
     * Progress of the create request, separate from the form data. Only createProperty,
     * createPropertyWithImages and the two reset methods write it.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // Individual field states for easy access
    private val _propertyName = MutableStateFlow("")
    val propertyName: StateFlow<String> = _propertyName.asStateFlow()

    private val _location = MutableStateFlow("")
    val location: StateFlow<String> = _location.asStateFlow()

    private val _description = MutableStateFlow("")
    val description: StateFlow<String> = _description.asStateFlow()

    private val _selectedPropertyImages = MutableStateFlow<List<Uri>>(emptyList())
    val selectedPropertyImages: StateFlow<List<Uri>> = _selectedPropertyImages.asStateFlow()

    /**
     * Already-uploaded image paths. In the code shown, this is only written by resetWizard, but
     * the image check in validation accepts either this list or the picked Uris.
     */
    private val _propertyImageUrls = MutableStateFlow<List<String>>(emptyList())
    val propertyImageUrls: StateFlow<List<String>> = _propertyImageUrls.asStateFlow()

    private val _selectedAmenities = MutableStateFlow<List<String>>(emptyList())
    val selectedAmenities: StateFlow<List<String>> = _selectedAmenities.asStateFlow()

    private val _hasBlocks = MutableStateFlow(false)
    val hasBlocks: StateFlow<Boolean> = _hasBlocks.asStateFlow()

    private val _blocks = MutableStateFlow<List<String>>(emptyList())
    val blocks: StateFlow<List<String>> = _blocks.asStateFlow()

    private val _unitCategories = MutableStateFlow<List<UnitCategory>>(emptyList())
    val unitCategories: StateFlow<List<UnitCategory>> = _unitCategories.asStateFlow()

    private val _currentStep = MutableStateFlow(1)
    val currentStep: StateFlow<Int> = _currentStep.asStateFlow()

    private var createdPropertyId: Int? = null

    // Property Details (Step 1)
    fun setPropertyName(name: String) {
        _propertyName.value = name
        updateWizardState()
    }

    fun setLocation(loc: String) {
        _location.value = loc
        updateWizardState()
    }

    fun setDescription(desc: String) {
        _description.value = desc
        updateWizardState()
    }

    // Property Images (Step 1)
    fun addPropertyImages(uris: List<Uri>) {
        // Keeps at most ten images and drops the newest ones first. For example, 8 existing plus 5
        // new keeps the 8 and the first 2 new. Unlike the other setters, this does not refresh
        // wizardState.
        _selectedPropertyImages.value = (_selectedPropertyImages.value + uris).take(10)
    }

    fun removePropertyImage(uri: Uri) {
        // Removes every entry equal to the uri, not just the first one.
        _selectedPropertyImages.value = _selectedPropertyImages.value.filter { it != uri }
    }

    // Amenities (Step 1)
    fun toggleAmenity(amenity: String) {
        // Toggles by exact string match: a present amenity is removed, an absent one is appended
        // to the end.
        val current = _selectedAmenities.value.toMutableList()
        if (current.contains(amenity)) {
            current.remove(amenity)
        } else {
            current.add(amenity)
        }
        _selectedAmenities.value = current
        updateWizardState()
    }

    fun addCustomAmenity(amenity: String) {
        // Blank names and exact duplicates are ignored, so no state update is sent for them.
        if (amenity.isNotBlank() && !_selectedAmenities.value.contains(amenity)) {
            _selectedAmenities.value = _selectedAmenities.value + amenity
            updateWizardState()
        }
    }

    fun removeAmenity(amenity: String) {
        _selectedAmenities.value = _selectedAmenities.value.filter { it != amenity }
        updateWizardState()
    }

    // Block Management (Step 2)
    fun setHasBlocks(hasBlocks: Boolean) {
        _hasBlocks.value = hasBlocks
        // Turning blocks off clears the block list and unassigns every category, so no category
        // points at a block that no longer exists.
        if (!hasBlocks) {
            _blocks.value = emptyList()
            // Update all unit categories to remove block assignments
            _unitCategories.value = _unitCategories.value.map { it.copy(block = null) }
        }
        updateWizardState()
    }

    fun addBlock(blockName: String) {
        // Block names stay unique and non-blank; a rejected name leaves all state unchanged.
        if (blockName.isNotBlank() && !_blocks.value.contains(blockName)) {
            _blocks.value = _blocks.value + blockName
            updateWizardState()
        }
    }

    fun removeBlock(blockName: String) {
        _blocks.value = _blocks.value.filter { it != blockName }
        // Update unit categories that reference this block
        _unitCategories.value = _unitCategories.value.map {
            if (it.block == blockName) it.copy(block = null) else it
        }
        updateWizardState()
    }

    fun updateBlock(oldName: String, newName: String) {
        // The rename is rejected if the new name is blank or already in use, which also rejects
        // renaming a block to its own name. Categories are renamed in the same step so their block
        // references stay in sync.
        if (newName.isNotBlank() && !_blocks.value.contains(newName)) {
            _blocks.value = _blocks.value.map { if (it == oldName) newName else it }
            // Update unit categories that reference this block
            _unitCategories.value = _unitCategories.value.map {
                if (it.block == oldName) it.copy(block = newName) else it
            }
            updateWizardState()
        }
    }

    // Unit Categories (Step 3)
    fun addUnitCategory(category: UnitCategory) {
        // Any id on the incoming category is replaced with the highest existing id plus one. For
        // example, ids 1 and 3 give 4; an empty list gives 1.
        val newId = if (_unitCategories.value.isEmpty()) 1 else _unitCategories.value.maxOf { it.id } + 1
        _unitCategories.value = _unitCategories.value + category.copy(id = newId)
        updateWizardState()
    }

    fun updateUnitCategory(category: UnitCategory) {
        _unitCategories.value = _unitCategories.value.map {
            // Replaces the entry with the same id. If no id matches, the list is left as it was.
            if (it.id == category.id) category else it
        }
        updateWizardState()
    }

    fun removeUnitCategory(categoryId: Int) {
        _unitCategories.value = _unitCategories.value.filter { it.id != categoryId }
        updateWizardState()
    }

    fun duplicateUnitCategory(categoryId: Int) {
        val categoryToDuplicate = _unitCategories.value.find { it.id == categoryId }
        categoryToDuplicate?.let {
            // maxOf cannot fail here, because the list contains at least the category that was
            // found. For example, copying id 2 from ids 1, 2, 5 gives id 5+1 = 6.
            val newId = _unitCategories.value.maxOf { c -> c.id } + 1
            val duplicated = it.copy(
                id = newId,
                displayName = "${it.displayName} (Copy)"
            )
            _unitCategories.value = _unitCategories.value + duplicated
            updateWizardState()
        }
    }

    // Wizard Navigation
    fun nextStep() {
        // The step validator runs even when on step 4, so pressing next on the last step still
        // refreshes validationErrors.
        if (validateCurrentStep() && _currentStep.value < 4) {
            _currentStep.value = _currentStep.value + 1
            updateWizardState()
        }
    }

    fun previousStep() {
        if (_currentStep.value > 1) {
            _currentStep.value = _currentStep.value - 1
            updateWizardState()
        }
    }

    fun goToStep(step: Int) {
        // Unlike nextStep, this jumps straight to any step from 1 to 4 without validating.
        if (step in 1..4) {
            _currentStep.value = step
            updateWizardState()
        }
    }

    // Validation
    private fun validateCurrentStep(): Boolean {
        return when (_currentStep.value) {
            1 -> validateStep1()
            2 -> validateStep2()
            3 -> validateStep3()
            4 -> true // Review step is always valid
            else -> false
        }
    }

    private fun validateStep1(): Boolean {
        // Each validator replaces the whole validationErrors map, so errors left over from another
        // step disappear.
        val errors = mutableMapOf<String, String>()

        if (_propertyName.value.isBlank()) {
            errors["propertyName"] = "Property name is required"
        }

        if (_location.value.isBlank()) {
            errors["location"] = "Location is required"
        }

        // Either freshly picked Uris or stored image paths satisfy the image requirement.
        if (_selectedPropertyImages.value.isEmpty() && _propertyImageUrls.value.isEmpty()) {
            errors["propertyImages"] = "At least one property image is required"
        }

        // Description is optional, so no validation needed

        _wizardState.update { it.copy(validationErrors = errors) }
        return errors.isEmpty()
    }

    private fun validateStep2(): Boolean {
        val errors = mutableMapOf<String, String>()

        // Blocks are only required when hasBlocks is on.
        if (_hasBlocks.value && _blocks.value.isEmpty()) {
            errors["blocks"] = "Please add at least one block or uncheck 'Has Blocks'"
        }

        _wizardState.update { it.copy(validationErrors = errors) }
        return errors.isEmpty()
    }

    private fun validateStep3(): Boolean {
        val errors = mutableMapOf<String, String>()

        if (_unitCategories.value.isEmpty()) {
            errors["unitCategories"] = "At least one unit category is required"
        }

        // Validate each unit category
        _unitCategories.value.forEach { category ->
            if (category.totalUnits < 1) {
                // Keys include the category id, so the UI can place each message next to the right
                // category.
                errors["category_${category.id}_total"] = "Total units must be at least 1"
            }

            // Vacant units must fall in the range 0 to totalUnits. For example, total 4 with
            // vacant 5 is rejected.
            if (category.vacantUnits < 0 || category.vacantUnits > category.totalUnits) {
                errors["category_${category.id}_vacant"] = "Invalid vacant units count"
            }

            if (category.rentAmount <= 0) {
                errors["category_${category.id}_rent"] = "Rent amount must be greater than 0"
            }

            if (category.depositAmount < 0) {
                errors["category_${category.id}_deposit"] = "Deposit amount cannot be negative"
            }
        }

        _wizardState.update { it.copy(validationErrors = errors) }
        return errors.isEmpty()
    }

    private fun updateWizardState() {
        // The propertyImages field here mirrors _propertyImageUrls, not the picked Uris.
        _wizardState.update {
            it.copy(
                propertyName = _propertyName.value,
                location = _location.value,
                description = _description.value,
                propertyImages = _propertyImageUrls.value,
                sharedAmenities = _selectedAmenities.value,
                hasBlocks = _hasBlocks.value,
                blocks = _blocks.value,
                unitCategories = _unitCategories.value,
                currentStep = _currentStep.value,
                isValid = validateAllSteps()
            )
        }
    }

    private fun validateAllSteps(): Boolean {
        // Uses the same rules as validateStep1 to validateStep3 but builds no error map, so it can
        // run on every change without overwriting step errors.
        return _propertyName.value.isNotBlank() &&
                _location.value.isNotBlank() &&
                (_selectedPropertyImages.value.isNotEmpty() || _propertyImageUrls.value.isNotEmpty()) &&
                (!_hasBlocks.value || _blocks.value.isNotEmpty()) &&
                _unitCategories.value.isNotEmpty() &&
                _unitCategories.value.all {
                    it.totalUnits >= 1 &&
                            it.vacantUnits >= 0 &&
                            it.vacantUnits <= it.totalUnits &&
                            it.rentAmount > 0 &&
                            it.depositAmount >= 0
                }
    }

    // Create Property
    fun createProperty() {
        // This guard covers callers that skip the step navigation; no network work starts if it
        // fails.
        if (!validateAllSteps()) {
            _uiState.value = UiState.Error("Please complete all required fields")
            return
        }

        viewModelScope.launch {
            try {
                // Upload images first if any were selected
                if (_selectedPropertyImages.value.isNotEmpty()) {
                    _uiState.value = UiState.UploadingImages

                    // Collecting this flow suspends the coroutine. On Success, the property is
                    // created inside the collect, using the paths the server returned.
                    repository.uploadPropertyImagesV2(_selectedPropertyImages.value)
                        .collect { resource ->
                            when (resource) {
                                is Resource.Loading -> {
                                    _uiState.value = UiState.UploadingImages
                                }

                                is Resource.Success -> {
                                    // A Success with null data still goes on to create the
                                    // property, just with no images.
                                    val imagePaths = resource.data ?: emptyList()
                                    createPropertyWithImages(imagePaths)
                                }

                                is Resource.Error -> {
                                    _uiState.value =
                                        UiState.Error(resource.message ?: "Failed to upload images")
                                }
                            }
                        }
                } else {
                    createPropertyWithImages(emptyList())
                }
            } catch (e: Exception) {
                // Also catches exceptions thrown while collecting the create flow, because
                // createPropertyWithImages runs inside this try.
                _uiState.value = UiState.Error(e.message ?: "Failed to create property")
            }
        }
    }

    private suspend fun createPropertyWithImages(imagePaths: List<String>) {
        _uiState.value = UiState.Loading

        // hasBlocks itself is not sent; a property without blocks arrives with an empty blocks
        // list.
        val propertyData = PropertyV2(
            propertyName = _propertyName.value,
            location = _location.value,
            description = _description.value,
            propertyImages = imagePaths,
            sharedAmenities = _selectedAmenities.value,
            blocks = _blocks.value,
            unitCategories = _unitCategories.value
        )

        repository.createPropertyV2(propertyData).collect { resource ->
            when (resource) {
                is Resource.Loading -> {
                    _uiState.value = UiState.Loading
                }

                is Resource.Success -> {
                    // If the repository returns no property, the id reported to the UI is 0.
                    _uiState.value = UiState.Success(resource.data?.id ?: 0)
                }

                is Resource.Error -> {
                    _uiState.value =
                        UiState.Error(resource.message ?: "Failed to create property")
                }
            }
        }
    }



    /**
     * Only clears the request status, so the form data is kept, for example after showing an
     * error.
     */
    fun resetState() {
        _uiState.value = UiState.Idle
    }

    fun resetWizard() {
        _propertyName.value = ""
        _location.value = ""
        _description.value = ""
        _selectedPropertyImages.value = emptyList()
        _propertyImageUrls.value = emptyList()
        _selectedAmenities.value = emptyList()
        _hasBlocks.value = false
        _blocks.value = emptyList()
        _unitCategories.value = emptyList()
        _currentStep.value = 1
        _uiState.value = UiState.Idle
        // Replaced directly with a fresh default, so validationErrors and isValid go back to their
        // defaults as well.
        _wizardState.value = PropertyWizardState()
    }

    /**
     * Phases of createProperty: UploadingImages only when images were picked, then Loading during
     * creation, then Success with the new id or Error with a message.
     */
    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        object UploadingImages : UiState()
        data class Success(val propertyId: Int) : UiState()
        data class Error(val message: String) : UiState()
    }
}
