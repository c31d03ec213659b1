/*
 * Holds the main screen's toolbar state as read-only state flows that composables can collect: an
 * optional replacement toolbar, a title override, default and extra actions, extra menu items and
 * an optional search setup. Callers change these through the setters and clear them afterwards.
 * resetToDefaults restores every flow to its starting value. Each setter assigns a whole new value
 * instead of changing the current one in place.
 */
package com.alrovo.thepinnacle.presentation.main

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import com.alrovo.thepinnacle.presentation.navigation.Screen
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class MainScreenViewModel @Inject constructor(
) : ViewModel() {

    private val _customToolbar = MutableStateFlow<(@Composable () -> Unit)?>(null)
    val customToolbar: StateFlow<(@Composable () -> Unit)?> = _customToolbar.asStateFlow()

    private val _customTitle = MutableStateFlow<String?>(null)
    val customTitle: StateFlow<String?> = _customTitle.asStateFlow()

    private val _extraActions = MutableStateFlow<List<ToolbarAction>>(emptyList())
    val extraActions: StateFlow<List<ToolbarAction>> = _extraActions.asStateFlow()

    /**
     * Starts from buildDefaultActions. An override in setExtraActions replaces it, and only
     * resetToDefaults rebuilds it.
     */
    private val _defaultActions = MutableStateFlow(buildDefaultActions())
    val defaultActions: StateFlow<List<ToolbarAction>> = _defaultActions.asStateFlow()

    private val _extraMenuItems = MutableStateFlow<List<DropdownMenuItem>>(emptyList())
    val extraMenuItems: StateFlow<List<DropdownMenuItem>> = _extraMenuItems.asStateFlow()

    private val _searchConfig = MutableStateFlow<SearchConfig?>(null)
    val searchConfig: StateFlow<SearchConfig?> = _searchConfig.asStateFlow()

    private fun buildDefaultActions(): List<ToolbarAction> = listOf(
        ToolbarAction(Icons.Default.Campaign, "Advertisements", Screen.Advertisement),
        ToolbarAction(Icons.Default.Settings, "Settings", Screen.Settings)
    )

    /**
     * No method clears only this value, so only resetToDefaults sets it back to null.
     */
    fun allowSearch(config: SearchConfig) {
        _searchConfig.value = config
    }

    /**
     * Passing null has the same effect as clearCustomToolbar.
     */
    fun setCustomToolbar(toolbar: (@Composable () -> Unit)?) {
        _customToolbar.value = toolbar
    }

    fun clearCustomToolbar() {
        _customToolbar.value = null
    }

    fun setCustomTitle(title: String?) {
        _customTitle.value = title
    }

    fun clearCustomTitle() {
        _customTitle.value = null
    }

    // With override, the given actions replace the default actions instead of being added as extras.
    fun setExtraActions(actions: List<ToolbarAction>, override: Boolean = false) {
        // Extras are emptied first, so an override leaves no earlier extras beside the new
        // defaults. For example, extras [X] followed by override with [A] gives defaults [A] and
        // extras [].
        _extraActions.value = emptyList()
        if (override) {
            _defaultActions.value = actions
        } else {
            _extraActions.value = actions
        }
    }



    /**
     * Only the extras are cleared, so defaults replaced by an override stay in place.
     */
    fun clearExtraActions() {
        _extraActions.value = emptyList()
    }

    fun setExtraMenuItems(items: List<DropdownMenuItem>, append: Boolean = false) {
        // With append, the new items are added after the current ones and duplicates are kept. For
        // example, [A] followed by appending [B, A] gives [A, B, A].
        _extraMenuItems.value = if (append) _extraMenuItems.value + items else items
    }

    fun clearExtraMenuItems() {
        _extraMenuItems.value = emptyList()
    }

    /**
     * Builds a fresh default list, which undoes any override made through setExtraActions.
     */
    fun resetToDefaults() {
        _customToolbar.value = null
        _customTitle.value = null
        _extraActions.value = emptyList()
        _extraMenuItems.value = emptyList()
        _defaultActions.value = buildDefaultActions()
        _searchConfig.value = null
    }
}
