/*
 * Holds the state of a shared search bar: the query text, whether search is active, and two
 * composable slots, one for the search input UI and one for results. The input slot starts as
 * DefaultUI bound to this view model, and the results slot starts empty. startSearchSession
 * activates search, empties the query and results, and installs custom input UI when given.
 * endSearchSession returns all five values to their start state.
 */
package com.alrovo.thepinnacle.presentation.common

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SearchViewModel @Inject constructor(): ViewModel() {

    private val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery.asStateFlow()

    private val _isSearchActive = MutableStateFlow(false)
    val isSearchActive = _isSearchActive.asStateFlow()

    private val _hasCustomSearchUI = MutableStateFlow(false)
    val hasCustomSearchUI = _hasCustomSearchUI.asStateFlow()

    /**
     * The public type allows null, but this slot is only ever set to a lambda, never to null.
     */
    private val _customSearchUI = MutableStateFlow<(@Composable () -> Unit)>(
        { DefaultUI(this) }
    )
    val customSearchUI: StateFlow<(@Composable () -> Unit)?> = _customSearchUI.asStateFlow()

    // Search results UI content
    private val _searchResultsUI = MutableStateFlow<(@Composable () -> Unit)?>(null)
    val searchResultsUI = _searchResultsUI.asStateFlow()

    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
    }

    fun activateSearch() {
        _isSearchActive.value = true
    }

    /**
     * Turning search off also empties the query but leaves both UI slots as they are.
     */
    fun deactivateSearch() {
        _isSearchActive.value = false
        _searchQuery.value = ""
    }

    // Custom UI management
    fun setCustomSearchUI(content: @Composable () -> Unit) {
        _customSearchUI.value = content
        _hasCustomSearchUI.value = true
    }

    fun clearCustomSearchUI() {
        // Clearing puts back the DefaultUI that the view model starts with.
        _customSearchUI.value = { DefaultUI(this) }
        _hasCustomSearchUI.value = false
    }

    /**
     * This changes only the flag, so the flag can disagree with what the input slot actually
     * holds.
     */
    fun setHasCustomSearchUI(hasCustom: Boolean) {
        _hasCustomSearchUI.value = hasCustom
    }

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    fun setSearchResultUI(content: (@Composable () -> Unit)? = null) {
        _searchResultsUI.value = content
    }

    fun clearSearchResultUI() {
        _searchResultsUI.value = null
    }

    /**
     * With null content, any custom UI installed earlier stays in place.
     */
    fun startSearchSession(content: (@Composable () -> Unit)? = null) {
        // Install custom UI only when content is provided
        content?.let { setCustomSearchUI(it) }
        _isSearchActive.value = true
        _searchQuery.value = ""
        clearSearchResultUI()
    }

    fun endSearchSession() {
        _hasCustomSearchUI.value = false
        _isSearchActive.value = false
        _searchQuery.value = ""
        clearCustomSearchUI()
        clearSearchResultUI()
    }

    fun clearSearch() {
        _searchQuery.value = ""
    }
}
