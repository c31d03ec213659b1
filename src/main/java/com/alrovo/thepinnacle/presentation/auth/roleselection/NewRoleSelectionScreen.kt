/*
 * The user picks tenant or landlord, and the screen finishes sign-up with that choice. RoleChoice
 * owns the selection and reports it only on Continue. The screen then picks which view-model call
 * to make. One effect navigates when the shared role state reports Success, so the error text,
 * spinner and navigation work the same on both paths.
 */
package com.alrovo.thepinnacle.presentation.auth.roleselection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.presentation.components.PrimaryButton
import com.alrovo.thepinnacle.presentation.navigation.Screen
import com.alrovo.thepinnacle.presentation.onboarding.RoleSelectionUiState

/**
 * Role choice after sign-up. An e-mail account already exists and only stores its role; a new
 * provider account ([isSocial]) is created here with the details collected before.
 */
@Composable
fun NewRoleSelectionScreen(
    navController: NavController,
    isSocial: Boolean,
    idToken: String?,
    provider: String?,
    countryCode: String?,
    phoneNumber: String?,
    dateOfBirth: String?,
    termsAgreed: Boolean,
    viewModel: NewRoleSelectionViewModel = hiltViewModel()
) {
    val roleState by viewModel.roleState.collectAsState()

    // Navigation uses the role carried by Success. The state then goes back to Idle, so the
    // re-keyed effect does not navigate again.
    LaunchedEffect(roleState) {
        (roleState as? RoleSelectionUiState.Success)?.let {
            navigateAfterRole(navController, it.role)
            viewModel.resetState()
        }
    }

    // orEmpty turns null route arguments into "", so socialRegister always gets non-null strings.
    // A missing ID token is sent as "", while termsAgreed passes through unchanged.
    RoleChoice(roleState) { role ->
        if (isSocial) {
            viewModel.socialRegister(
                idToken = idToken.orEmpty(),
                provider = provider.orEmpty(),
                countryCode = countryCode.orEmpty(),
                phoneNumber = phoneNumber.orEmpty(),
                dateOfBirth = dateOfBirth.orEmpty(),
                role = role,
                termsAgreed = termsAgreed
            )
        } else {
            viewModel.selectRole(role)
        }
    }
}

/**
 * A new landlord goes on to verification, a tenant to the welcome screen.
 */
fun navigateAfterRole(navController: NavController, role: String) {
    // The comparison is exact: only "landlord" goes to the literal landlord_verification route,
    // and "tenant" or any other string goes to the Welcome route built from that role. popUpTo(0)
    // with inclusive empties the back stack, so Back cannot return into sign-up.
    val route = if (role == "landlord") "landlord_verification" else Screen.Welcome.createRoute(role)
    navController.navigate(route) {
        popUpTo(0) { inclusive = true }
    }
}

/**
 * This composable reads the role state only for its error text and spinner, and hands the chosen
 * key to onContinue.
 */
@Composable
fun RoleChoice(roleState: RoleSelectionUiState, onContinue: (String) -> Unit) {
    // The selection is null until a card or radio button is tapped. Continue does nothing while it
    // is null, so no request goes out without a choice.
    var selectedRole by remember { mutableStateOf<String?>(null) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = "Choose Your Role",
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = "How will you use The Pinnacle?",
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.height(24.dp))
        // Each entry pairs a role key with its title and description. The key is what onContinue
        // receives and what navigateAfterRole compares, while only the title and description are
        // shown.
        listOf(
            "tenant" to ("Tenant" to "Find, book and pay for a place to live"),
            "landlord" to ("Landlord" to "List and manage your properties")
        ).forEach { (role, text) ->
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 6.dp)
                    .selectable(selected = selectedRole == role, onClick = { selectedRole = role })
            ) {
                // The card and its radio button set the same selection, so a tap anywhere on the
                // card picks that role.
                Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(selected = selectedRole == role, onClick = { selectedRole = role })
                    Column {
                        Text(text.first, style = MaterialTheme.typography.titleMedium)
                        Text(text.second, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
        (roleState as? RoleSelectionUiState.Error)?.let {
            Text(it.message, color = MaterialTheme.colorScheme.error)
        }
        Spacer(Modifier.height(24.dp))
        PrimaryButton(
            text = "Continue",
            onClick = { selectedRole?.let(onContinue) },
            modifier = Modifier.fillMaxWidth(),
            isLoading = roleState is RoleSelectionUiState.Loading
        )
    }
}
