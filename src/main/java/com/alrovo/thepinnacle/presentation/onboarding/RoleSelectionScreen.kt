/*
 * Shows the shared role choice and navigates on by the chosen role once the view model reports
 * success.
 */
package com.alrovo.thepinnacle.presentation.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.presentation.auth.roleselection.RoleChoice
import com.alrovo.thepinnacle.presentation.auth.roleselection.navigateAfterRole

/**
 * Role choice for a signed-in account whose role is still pending.
 */
@Composable
fun RoleSelectionScreen(
    navController: NavController,
    viewModel: RoleSelectionViewModel = hiltViewModel()
) {
    val roleState by viewModel.roleState.collectAsState()

    // The effect restarts on each new roleState. Only Success navigates, via navigateAfterRole
    // with the role it carries, and resetState is then called on the view model.
    LaunchedEffect(roleState) {
        (roleState as? RoleSelectionUiState.Success)?.let {
            navigateAfterRole(navController, it.role)
            viewModel.resetState()
        }
    }

    // RoleChoice gets the current state and sends each pick to selectRole.
    RoleChoice(roleState, viewModel::selectRole)
}
