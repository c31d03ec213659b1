/*
 * Holds the state behind property list and property management screens. It runs repository calls
 * that return flows of Resource values, copies each emission into StateFlows the UI observes, and
 * reports progress through one shared uiState. Listing calls fill properties (Property) or
 * propertiesV2 (PropertyV2). Each edit to a V2 property sets Success and then calls
 * loadMyProperties, which replaces propertiesV2 and moves uiState through Loading and Success
 * again. The filter flows are read only when loadPropertiesForSale runs, and saved-property IDs
 * are a local set that save and unsave adjust after the server reports success. Each repository
 * call is collected in its own coroutine in viewModelScope, so overlapping calls all write uiState
 * and the last write wins.
 */
package com.alrovo.thepinnacle.presentation.common.property

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.domain.model.Property
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Hilt builds this ViewModel and supplies the repository; repository is public, so screens can
 * also reach it directly.
 */
@HiltViewModel
class PropertyListViewModel @Inject constructor(
    val repository: PropertyRepository
) : ViewModel() {

    // UI State for listings
    private val _properties = MutableStateFlow<List<Property>>(emptyList())
    /**
     * Read-only view of the list filled by loadAllProperties and loadPropertiesForSale; whichever
     * of them last gets a Success replaces it wholly.
     */
    val properties: StateFlow<List<Property>> = _properties.asStateFlow()

    // UI State for V2 properties
    private val _propertiesV2 = MutableStateFlow<List<PropertyV2>>(emptyList())
    /**
     * Filled by loadMyProperties, loadAllPropertiesV2 and loadFilteredPropertiesV2 alike, so it
     * shows whichever of those lists arrived last, not one fixed source.
     */
    val propertiesV2: StateFlow<List<PropertyV2>> = _propertiesV2.asStateFlow()

    // UI State
    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    /**
     * One state shared by every loader and editor below; a screen cannot tell from it which call a
     * Loading or Error came from.
     */
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // Filter state
    private val _location = MutableStateFlow<String?>(null)
    /**
     * All five filters start as null and are passed to getPropertiesForSale unchanged, null
     * included.
     */
    val location: StateFlow<String?> = _location.asStateFlow()

    private val _propertyType = MutableStateFlow<String?>(null)
    val propertyType: StateFlow<String?> = _propertyType.asStateFlow()

    private val _minPrice = MutableStateFlow<Double?>(null)
    val minPrice: StateFlow<Double?> = _minPrice.asStateFlow()

    private val _maxPrice = MutableStateFlow<Double?>(null)
    val maxPrice: StateFlow<Double?> = _maxPrice.asStateFlow()

    private val _bedrooms = MutableStateFlow<Int?>(null)
    val bedrooms: StateFlow<Int?> = _bedrooms.asStateFlow()

    /**
     * Idle is the start value and the one resetState returns to; Success carries no data, since
     * the lists are published in their own flows.
     */
    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState()
        data class Error(val message: String) : UiState()
        data object Success : UiState()
    }

    /**
     * Update location filter
     */
    fun setLocation(location: String?) {
        // Only stores the value; nothing reloads until loadPropertiesForSale is called, which
        // reads all five filters at that moment.
        _location.value = location
    }

    /**
     * Update property type filter
     */
    fun setPropertyType(type: String?) {
        _propertyType.value = type
    }

    /**
     * Update min price filter
     */
    fun setMinPrice(price: Double?) {
        _minPrice.value = price
    }

    /**
     * Update max price filter
     */
    fun setMaxPrice(price: Double?) {
        // No check against minPrice is made here, so a max below the min is passed on as given.
        _maxPrice.value = price
    }

    /**
     * Update bedrooms filter
     */
    fun setBedrooms(count: Int?) {
        _bedrooms.value = count
    }

    /**
     * Load all properties without any filters
     */
    fun loadAllProperties() {
        // Each call launches a new collector; calling it twice runs two collections that both
        // write properties and uiState.
        viewModelScope.launch {
            repository.getAllProperties().collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        // Loading overwrites any earlier Error or Success, including one set by a
                        // different call.
                        _uiState.value = UiState.Loading
                    }
                    is Resource.Success -> {
                        // A Success with null data clears the list to empty rather than keeping
                        // the old one.
                        _properties.value = result.data ?: emptyList()
                        _uiState.value = UiState.Success
                    }
                    is Resource.Error -> {
                        // On error the previous list stays in properties; only uiState changes.
                        _uiState.value =
                            UiState.Error(result.message ?: "Failed to load properties")
                    }
                }
            }
        }
    }

    /**
     * Load properties for sale with current filter parameters
     */
    fun loadPropertiesForSale() {
        viewModelScope.launch {
            // The filter values are read once, here, when the request is built; filter changes
            // made while it runs do not affect this result.
            repository.getPropertiesForSale(
                location = _location.value,
                propertyType = _propertyType.value,
                minPrice = _minPrice.value,
                maxPrice = _maxPrice.value,
                bedrooms = _bedrooms.value
            ).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        _uiState.value = UiState.Loading
                    }
                    is Resource.Success -> {
                        _properties.value = result.data ?: emptyList()
                        _uiState.value = UiState.Success
                    }
                    is Resource.Error -> {
                        _uiState.value =
                            UiState.Error(result.message ?: "Failed to load properties")
                    }
                }
            }
        }
    }

    /**
     * Load my properties (v2 API)
     */
    fun loadMyProperties() {
        viewModelScope.launch {
            // This is also the refresh that each V2 edit below starts after its own success.
            repository.getMyPropertiesV2().collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        _uiState.value = UiState.Loading
                    }
                    is Resource.Success -> {
                        _propertiesV2.value = result.data ?: emptyList()
                        _uiState.value = UiState.Success
                    }
                    is Resource.Error -> {
                        _uiState.value =
                            UiState.Error(result.message ?: "Failed to load properties")
                    }
                }
            }
        }
    }

    /**
     * Load all properties V2
     */
    fun loadAllPropertiesV2() {
        viewModelScope.launch {
            repository.getAllPropertiesV2().collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        _uiState.value = UiState.Loading
                    }
                    is Resource.Success -> {
                        _propertiesV2.value = result.data ?: emptyList()
                        _uiState.value = UiState.Success
                    }
                    is Resource.Error -> {
                        _uiState.value =
                            UiState.Error(result.message ?: "Failed to load properties")
                    }
                }
            }
        }
    }

    /**
     * Load filtered properties V2
     */
    fun loadFilteredPropertiesV2(filters: Map<String, String>) {
        viewModelScope.launch {
            // The map is handed to the repository as is; an empty map gets no special handling
            // here.
            repository.getFilteredPropertiesV2(filters).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        _uiState.value = UiState.Loading
                    }
                    is Resource.Success -> {
                        // Replaces the same list that loadMyProperties fills, so a later edit's
                        // refresh swaps the filtered result back to the user's own properties.
                        _propertiesV2.value = result.data ?: emptyList()
                        _uiState.value = UiState.Success
                    }
                    is Resource.Error -> {
                        _uiState.value =
                            UiState.Error(result.message ?: "Failed to load filtered properties")
                    }
                }
            }
        }
    }

    /**
     * Delete a property V2
     */
    fun deletePropertyV2(propertyId: Int, onSuccess: () -> Unit = {}) {
        viewModelScope.launch {
            repository.deletePropertyV2(propertyId).collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        _uiState.value = UiState.Loading
                    }
                    is Resource.Success -> {
                        // Success does not set uiState here; loadMyProperties then drives it
                        // through Loading and Success. onSuccess runs before that refresh
                        // finishes, because the refresh runs in its own coroutine.
                        onSuccess()
                        // Refresh the list
                        loadMyProperties()
                    }
                    is Resource.Error -> {
                        _uiState.value =
                            UiState.Error(result.message ?: "Failed to delete property")
                    }
                }
            }
        }
    }

    /**
     * Reset UI state to idle
     */
    fun resetState() {
        // Setting Idle also lets a later identical Error or Success be seen as a change, since a
        // StateFlow skips a value equal to the current one, e.g. Error("x") followed by
        // Error("x").
        _uiState.value = UiState.Idle
    }

    /**
     * Update property images (upload new images and/or delete existing ones)
     * @param propertyId The property ID to update
     * @param newImages List of new image URIs to upload
     * @param imagesToDelete List of images to delete
     * @param onSuccess Callback to execute on successful update
     */
    fun updatePropertyImages(
        propertyId: Int,
        newImages: List<Uri>,
        imagesToDelete: List<String>,
        onSuccess: () -> Unit = {}
    ) {
        viewModelScope.launch {
            // Loading is set before either step, even when both lists are empty; in that case the
            // else branch below sets Success straight away.
            _uiState.value = UiState.Loading

            try {
                // First, delete images if needed
                var deletionSuccess = true
                var uploadSuccess = true
                // Deletion runs first and collect suspends until the delete flow completes, so the
                // upload check below sees its final outcome.
                if (imagesToDelete.isNotEmpty()) {
                    android.util.Log.d("PropertyListViewModel", "Deleting ${imagesToDelete.size} image(s)")

                    repository.deletePropertyV2Images(propertyId, imagesToDelete).collect { result ->
                        when (result) {
                            is Resource.Success -> {
                                android.util.Log.d("PropertyListViewModel", "Deleted ${imagesToDelete.size} image(s)")
                            }

                            is Resource.Error -> {
                                // Once false, the upload is skipped and neither a refresh nor
                                // onSuccess happens; the Error set here remains the final state.
                                deletionSuccess = false
                                val errorMessage = result.message ?: "Failed to delete images"
                                android.util.Log.e("PropertyListViewModel", "Delete error: $errorMessage")
                                _uiState.value = UiState.Error("Could not delete images. Please try again.")
                            }

                            is Resource.Loading -> {
                                // Nothing to do while loading
                            }
                        }
                    }
                }

                // Only proceed with upload if deletion was successful (or no deletions needed)
                if (newImages.isNotEmpty() && deletionSuccess) {
                    android.util.Log.d("PropertyListViewModel", "Uploading ${newImages.size} new image(s)")

                    // The URIs are passed to the repository as given; reading their content is
                    // left to it.
                    repository.uploadPropertyV2Images(propertyId, newImages).collect { result ->
                        when (result) {
                            is Resource.Success -> {
                                uploadSuccess = true
                                android.util.Log.d("PropertyListViewModel", "Uploaded ${newImages.size} image(s)")
                                // Example: deleting 2 images and uploading 3 that both succeed
                                // ends here, not in the else branch, so Success, the refresh and
                                // onSuccess happen once.
                                _uiState.value = UiState.Success
                                loadMyProperties()
                                onSuccess()
                            }

                            is Resource.Error -> {
                                uploadSuccess = false
                                val errorMessage = result.message ?: "Failed to upload images"
                                android.util.Log.e("PropertyListViewModel", "Upload error: $errorMessage")
                                // The repository's message only goes to the log; the user sees a
                                // fixed text.
                                _uiState.value =
                                    UiState.Error("Could not upload new images. Please check your connection and try again.")
                            }

                            is Resource.Loading -> {
                                // Nothing to do while loading
                            }
                        }
                    }
                } else if (deletionSuccess) {
                    // Only deletions were performed, no uploads needed
                    _uiState.value = UiState.Success
                    // Reached only when newImages is empty and deletion did not fail; if deletion
                    // failed, neither branch runs.
                    loadMyProperties()
                    onSuccess()
                }
            } catch (e: Exception) {
                // Catches exceptions thrown while collecting either flow; the user sees a fixed
                // message, while the real one goes only to the log.
                android.util.Log.e("PropertyListViewModel", "Unexpected error updating images: ${e.message}", e)
                _uiState.value = UiState.Error(
                    "An unexpected error occurred. Please try again."
                )
            }
        }
    }

    /**
     * Update property basic information
     */
    fun updatePropertyBasicInfo(
        propertyId: Int,
        propertyName: String,
        location: String,
        description: String,
        onSuccess: () -> Unit = {}
    ) {
        viewModelScope.launch {
            _uiState.value = UiState.Loading

            try {
                android.util.Log.d("PropertyListViewModel", "Updating basic info for property $propertyId")

                // The repository's error text is only logged; the user sees a fixed message.
                repository.updatePropertyV2BasicInfo(
                    propertyId = propertyId,
                    propertyName = propertyName,
                    location = location,
                    description = description
                ).collect { result ->
                    when (result) {
                        is Resource.Success -> {
                            android.util.Log.d("PropertyListViewModel", "Successfully updated basic info")
                            // Success is set before the refresh starts, and the refresh then moves
                            // uiState to Loading and back to Success.
                            _uiState.value = UiState.Success
                            loadMyProperties()
                            onSuccess()
                        }
                        is Resource.Error -> {
                            val errorMessage = result.message ?: "Failed to update property"
                            android.util.Log.e("PropertyListViewModel", "Update error: $errorMessage")
                            _uiState.value = UiState.Error("Could not update property. Please try again.")
                        }
                        is Resource.Loading -> {
                            // Nothing to do while loading
                        }
                    }
                }
            } catch (e: Exception) {
                android.util.Log.e("PropertyListViewModel", "Unexpected error updating basic info: ${e.message}", e)
                _uiState.value = UiState.Error(
                    "An unexpected error occurred. Please try again."
                )
            }
        }
    }

    /**
     * Update category pricing
     */
    fun updateCategoryPricing(
        propertyId: Int,
        categoryId: Int,
        rentAmount: Double,
        depositAmount: Double,
        onSuccess: () -> Unit = {}
    ) {
        viewModelScope.launch {
            _uiState.value = UiState.Loading

            try {
                android.util.Log.d("PropertyListViewModel", "Updating pricing for category $categoryId in property $propertyId")

                // Arguments are passed by position here, so their order must match the repository
                // method's parameter order.
                repository.updatePropertyV2CategoryPricing(
                    propertyId,
                    categoryId,
                    rentAmount,
                    depositAmount
                ).collect { result ->
                    when (result) {
                        is Resource.Loading -> Unit
                        is Resource.Success -> {
                            android.util.Log.d("PropertyListViewModel", "Successfully updated pricing")
                            _uiState.value = UiState.Success
                            loadMyProperties()
                            onSuccess()
                        }
                        is Resource.Error -> {
                            val errorMsg = result.message ?: "Failed to update pricing"
                            android.util.Log.e("PropertyListViewModel", "Update error: $errorMsg")
                            _uiState.value =
                                UiState.Error("Could not update pricing. Please try again.")
                        }
                    }
                }
            } catch (e: Exception) {
                android.util.Log.e("PropertyListViewModel", "Unexpected error updating pricing: ${e.message}", e)
                _uiState.value = UiState.Error(
                    "An unexpected error occurred. Please try again."
                )
            }
        }
    }

    /**
     * Update category vacancy
     */
    fun updateCategoryVacancy(
        propertyId: Int,
        categoryId: Int,
        vacantUnits: Int,
        onSuccess: () -> Unit = {}
    ) {
        viewModelScope.launch {
            _uiState.value = UiState.Loading

            try {
                android.util.Log.d("PropertyListViewModel", "Updating vacancy for category $categoryId in property $propertyId")

                // vacantUnits is passed without a range check, so a negative count reaches the
                // repository as given.
                repository.updatePropertyV2CategoryVacancy(
                    propertyId = propertyId,
                    categoryId = categoryId,
                    vacantUnits = vacantUnits
                ).collect { result ->
                    when (result) {
                        is Resource.Success -> {
                            android.util.Log.d("PropertyListViewModel", "Successfully updated vacancy")
                            _uiState.value = UiState.Success
                            // The same order as the other edits: Success, then a refresh of
                            // propertiesV2, then the caller's callback.
                            loadMyProperties()
                            onSuccess()
                        }
                        is Resource.Error -> {
                            val errorMessage = result.message ?: "Failed to update vacancy"
                            android.util.Log.e("PropertyListViewModel", "Update error: $errorMessage")
                            _uiState.value =
                                UiState.Error("Could not update vacant units. Please try again.")
                        }
                        is Resource.Loading -> {
                            // Nothing to do while loading
                        }
                    }
                }
            } catch (e: Exception) {
                android.util.Log.e("PropertyListViewModel", "Unexpected error updating vacancy: ${e.message}", e)
                _uiState.value = UiState.Error(
                    "An unexpected error occurred. Please try again."
                )
            }
        }
    }

    /**
     * Create a booking for a property
     */
    fun createBooking(
        propertyId: Int,
        unitCategoryId: Int,
        message: String,
        onSuccess: () -> Unit = {},
        onError: (String) -> Unit = {}
    ) {
        viewModelScope.launch {
            _uiState.value = UiState.Loading

            try {
                android.util.Log.d("PropertyListViewModel", "Creating booking for property $propertyId, category $unitCategoryId")

                repository.createBooking(
                    propertyId = propertyId,
                    unitCategoryId = unitCategoryId,
                    message = message
                ).collect { result ->
                    when (result) {
                        is Resource.Loading -> Unit
                        is Resource.Success -> {
                            android.util.Log.d("PropertyListViewModel", "Successfully created booking")
                            // Unlike the edit methods, a booking does not refresh any list.
                            _uiState.value = UiState.Success
                            onSuccess()
                        }
                        is Resource.Error -> {
                            val errorMsg = result.message ?: "Failed to create booking"
                            android.util.Log.e("PropertyListViewModel", "Booking error from repository: ${result.message}")
                            android.util.Log.e("PropertyListViewModel", "Error message to show user: $errorMsg")
                            // Here the repository's own message, or the default, is shown and also
                            // passed to onError, so uiState and the callback carry the same text.
                            _uiState.value = UiState.Error(errorMsg)
                            onError(errorMsg)
                        }
                    }
                }
            } catch (e: Exception) {
                android.util.Log.e("PropertyListViewModel", "Unexpected error creating booking: ${e.message}", e)
                val errorMsg = "An unexpected error occurred. Please try again."
                _uiState.value = UiState.Error(errorMsg)
                // onError is called on both failure paths, so a caller relying on it hears of
                // every failure.
                onError(errorMsg)
            }
        }
    }

    // State for saved properties
    private val _savedPropertyIds = MutableStateFlow<Set<Int>>(emptySet())
    /**
     * Holds IDs only; it starts empty, so isPropertySaved returns false for every ID until
     * loadSavedProperties succeeds.
     */
    val savedPropertyIds: StateFlow<Set<Int>> = _savedPropertyIds.asStateFlow()

    /**
     * Load saved properties IDs
     */
    fun loadSavedProperties() {
        viewModelScope.launch {
            repository.getSavedProperties().collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> {
                        // Duplicate IDs in the returned list collapse into one entry; null data
                        // empties the set.
                        _savedPropertyIds.value = result.data?.map { it.id }?.toSet() ?: emptySet()
                    }
                    is Resource.Error -> {
                        // Failure is only logged; uiState and the existing set are left unchanged.
                        android.util.Log.e("PropertyListViewModel", "Failed to load saved properties: ${result.message}")
                    }
                }
            }
        }
    }

    /**
     * Check if property is saved
     */
    fun isPropertySaved(propertyId: Int): Boolean {
        // A one-time read of the current set, not a subscription; observe savedPropertyIds to
        // react to changes.
        return _savedPropertyIds.value.contains(propertyId)
    }

    /**
     * Save a property
     */
    fun saveProperty(propertyId: Int, onSuccess: () -> Unit = {}, onError: (String) -> Unit = {}) {
        // Save, unsave and report leave uiState untouched and report only through their callbacks.
        viewModelScope.launch {
            repository.saveProperty(propertyId).collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> {
                        // The set changes only after the server confirms, by building a new set:
                        // {3, 7} + 9 gives {3, 7, 9}, while {3, 7} + 7 equals the old set, so no
                        // new value is emitted.
                        _savedPropertyIds.value = _savedPropertyIds.value + propertyId
                        onSuccess()
                    }
                    is Resource.Error -> onError(result.message ?: "Failed to save property")
                }
            }
        }
    }

    /**
     * Unsave a property
     */
    fun unsaveProperty(propertyId: Int, onSuccess: () -> Unit = {}, onError: (String) -> Unit = {}) {
        viewModelScope.launch {
            repository.unsaveProperty(propertyId).collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> {
                        // Removing an ID that is not in the set yields an equal set, so observers
                        // see no change.
                        _savedPropertyIds.value = _savedPropertyIds.value - propertyId
                        onSuccess()
                    }
                    is Resource.Error -> onError(result.message ?: "Failed to unsave property")
                }
            }
        }
    }

    /**
     * Report a property
     */
    fun reportProperty(
        propertyId: Int,
        reason: String,
        description: String,
        onSuccess: () -> Unit = {},
        onError: (String) -> Unit = {}
    ) {
        viewModelScope.launch {
            // Any data in the Success is ignored; only the callbacks are invoked.
            repository.reportProperty(propertyId, reason, description).collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> onSuccess()
                    is Resource.Error -> onError(result.message ?: "Failed to report property")
                }
            }
        }
    }
}
