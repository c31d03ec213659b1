/*
 * Exposes the chosen property and a load state as two read-only StateFlows that a detail screen
 * observes. loadProperty sets both from the repository's V2 listing flow. resetState returns the
 * load state to Idle.
 */
package com.alrovo.thepinnacle.presentation.common.property

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
 * Loads one V2 property for the detail screen. The API has no single-property V2 endpoint, so the
 * property is picked by id from the V2 listing.
 */
@HiltViewModel
class PropertyDetailViewModel @Inject constructor(
    private val repository: PropertyRepository
) : ViewModel() {

    /**
     * Holds the last property found. It stays null until a load succeeds, and it keeps its old
     * value if a later load fails.
     */
    private val _property = MutableStateFlow<PropertyV2?>(null)
    val property: StateFlow<PropertyV2?> = _property.asStateFlow()

    /**
     * Starts as Idle. loadProperty moves it through Loading to either Success or Error.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState()
        data class Error(val message: String) : UiState()
        data object Success : UiState()
    }

    /**
     * Each call launches its own collector in viewModelScope, which is cancelled when the view
     * model is cleared. The collector runs for as long as the repository flow keeps emitting.
     */
    fun loadProperty(propertyId: Int) {
        viewModelScope.launch {
            repository.getAllPropertiesV2().collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        _uiState.value = UiState.Loading
                    }
                    is Resource.Success -> {
                        // Null data counts as not found. For example, if the listing holds ids 3
                        // and 7 and propertyId is 5, this yields null and the state becomes Error.
                        val found = result.data?.firstOrNull { it.id == propertyId }
                        if (found != null) {
                            _property.value = found
                            _uiState.value = UiState.Success
                        } else {
                            _uiState.value = UiState.Error("Property not found")
                        }
                    }
                    is Resource.Error -> {
                        // Uses a fixed message when the error carries none.
                        _uiState.value =
                            UiState.Error(result.message ?: "Failed to load property")
                    }
                }
            }
        }
    }

    /**
     * Resets only the state. The last property found stays in property.
     */
    fun resetState() {
        _uiState.value = UiState.Idle
    }
}
