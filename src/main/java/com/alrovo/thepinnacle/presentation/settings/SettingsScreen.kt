/*
 * Builds the settings list from SettingsViewModel flows. The three switch rows write straight
 * through the view model's update methods, and the other rows are pieces given the view model, the
 * controller, the context or a shared dialog flag. The values are collected as state, so each flow
 * emission recomposes the affected rows. A remembered showLogoutDialog flag links the logout row
 * to the confirmation dialog drawn over the Scaffold, and the dialog's buttons receive that flag
 * as well.
 */
package com.alrovo.thepinnacle.presentation.settings

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * The settings screen, on the root controller: the four server-kept settings, the account
 * screens, the legal page and logout.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    navController: NavController,
    viewModel: SettingsViewModel = hiltViewModel()
) {
    // Used here only by the terms item.
    val context = LocalContext.current
    val notificationsEnabled by viewModel.notificationsEnabled.collectAsState()
    val locationEnabled by viewModel.locationEnabled.collectAsState()
    val activeStatus by viewModel.activeStatus.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    // Kept as a State object, not delegated, so the language piece can read the current value
    // itself.
    val selectedLanguage = viewModel.language.collectAsState()
    // Shared by the logout row and both dialog buttons; any of them can open or close the dialog
    // by writing its value.
    val showLogoutDialog = remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Settings", fontWeight = FontWeight.Bold) },
                navigationIcon = { NavigateUpIconContent(navController).invoke() }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // While the view model reports loading, a progress bar is the first list item and
            // pushes the rows down.
            if (isLoading) item { LinearProgressIndicator(modifier = Modifier.fillMaxWidth()) }
            item {
                // The bound reference receives the new Boolean from the row's toggleable, so a tap
                // on a row that is off calls updateNotifications(true).
                SwitchListItem(Icons.Default.Notifications, "Notifications", notificationsEnabled, viewModel::updateNotifications)
            }
            item { SwitchListItem(Icons.Default.LocationOn, "Location", locationEnabled, viewModel::updateLocation) }
            item { SwitchListItem(Icons.Default.Visibility, "Active Status", activeStatus, viewModel::updateActiveStatus) }
            // Each piece is built inside its item and invoked at once with run, so it is recreated
            // when that item recomposes.
            item { LanguageSelectorItem(viewModel, selectedLanguage).run { invoke() } }
            item {
                // Change Password and App Info push routes on the given controller, so going back
                // returns to this list.
                ClickableListItem(Icons.Default.Lock, "Change Password", "Set a new password") {
                    navController.navigate(Screen.ResetPassword.route)
                }
            }
            item {
                ClickableListItem(Icons.Default.Info, "App Info", "About The Pinnacle") {
                    navController.navigate(Screen.AppInfo.route)
                }
            }
            item { TermsPolicyItem(context).run { invoke() } }
            item { DeleteAccountItem(navController).run { invoke() } }
            item { LogoutButtonItem(showLogoutDialog).run { invoke() } }
        }
    }

    // Drawn after the Scaffold so the dialog sits over the list; a tap outside clears the flag and
    // closes it.
    if (showLogoutDialog.value) {
        AlertDialog(
            onDismissRequest = { showLogoutDialog.value = false },
            title = { Text("Confirm Logout") },
            text = { Text("Are you sure you want to log out?") },
            confirmButton = { LogoutDialogConfirmButton(viewModel, navController, showLogoutDialog)() },
            dismissButton = { LogoutDialogDismissButton(showLogoutDialog)() }
        )
    }
}

@Composable
private fun SwitchListItem(icon: ImageVector, title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // The Switch gets a null onCheckedChange, so it only shows the state; the whole row takes the
    // tap through toggleable and passes !checked to the callback, which gives a single touch
    // target.
    ListItem(
        headlineContent = { Text(title) },
        leadingContent = { Icon(icon, contentDescription = null) },
        trailingContent = { Switch(checked = checked, onCheckedChange = null) },
        modifier = Modifier.toggleable(value = checked, onValueChange = onCheckedChange)
    )
}
