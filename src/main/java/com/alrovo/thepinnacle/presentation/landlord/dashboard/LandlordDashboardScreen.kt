/*
 * Renders the landlord dashboard tab: a welcome line, a verification card, a registration fee card
 * and shortcuts to management screens. User and verification data come from
 * LandlordDashboardViewModel as flows, while the shell's title is set through the shared
 * MainScreenViewModel. Navigation uses two controllers from MainScreenController. The verification
 * and payment screens open on the root controller, and the management screens open on the inner
 * controller that also carries the bottom tabs.
 */
package com.alrovo.thepinnacle.presentation.landlord.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alrovo.thepinnacle.presentation.components.VerificationStatusBadge
import com.alrovo.thepinnacle.presentation.main.MainScreenController
import com.alrovo.thepinnacle.presentation.main.MainScreenViewModel
import com.alrovo.thepinnacle.presentation.navigation.Screen

@Composable
fun LandlordDashboardScreen(
    mainNavController: MainScreenController,
    mainScreenViewModel: MainScreenViewModel,
    viewModel: LandlordDashboardViewModel = hiltViewModel()
) {
    val navController = mainNavController.nav
    val rootController = mainNavController.root
    val user by viewModel.user.collectAsState()
    val verificationStatus by viewModel.verificationStatus.collectAsState()
    val isVerified by viewModel.isVerified.collectAsState()

    // Keyed on Unit, so this runs when the screen enters composition, not on every recomposition.
    // The reset comes before setCustomTitle so the title is applied on top of the defaults;
    // swapping the two calls could let the reset undo the title.
    LaunchedEffect(Unit) {
        mainScreenViewModel.resetToDefaults()
        mainScreenViewModel.setCustomTitle("Dashboard")
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Shows Landlord in place of a name while user is null.
        Text(
            "Welcome, ${user?.fullname ?: "Landlord"}",
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold
        )

        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Verification", fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                    // The let returns Unit when a record exists, so the elvis branch runs only
                    // when verificationStatus is null, and then Not verified replaces the badge.
                    verificationStatus?.let { VerificationStatusBadge(status = it.status) }
                        ?: Text("Not verified", color = MaterialTheme.colorScheme.error)
                }
                when {
                    // isVerified is checked first, so a verified account shows only the message
                    // even when a record exists. With no record, the button opens the verification
                    // flow through a literal route string; any other record links to the pending
                    // status screen.
                    isVerified -> Text("Your account carries the verified badge.")
                    verificationStatus == null -> Button(
                        onClick = { rootController.navigate("landlord_verification") },
                        modifier = Modifier.fillMaxWidth()
                    ) { Text("Verify Account") }
                    else -> OutlinedButton(
                        onClick = { rootController.navigate(Screen.VerificationPending.route) },
                        modifier = Modifier.fillMaxWidth()
                    ) { Text("View Verification Status") }
                }
                TextButton(onClick = viewModel::refresh) { Text("Refresh") }
            }
        }

        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Registration Fee", fontWeight = FontWeight.Bold)
                // The fee button is always shown, and nothing on this screen checks whether the
                // fee has been paid.
                Button(
                    onClick = { rootController.navigate(Screen.LandlordPayment.route) },
                    modifier = Modifier.fillMaxWidth()
                ) { Text("Pay Registration Fee") }
            }
        }

        Text("Manage", fontWeight = FontWeight.Bold)
        // These three routes go on the inner controller, so they open inside the tab shell, unlike
        // the verification and payment screens, which open on the root controller.
        OutlinedButton(onClick = { navController.navigate(Screen.AddProperty.route) }, modifier = Modifier.fillMaxWidth()) {
            Text("Add Property")
        }
        OutlinedButton(onClick = { navController.navigate(Screen.LandlordBookings.route) }, modifier = Modifier.fillMaxWidth()) {
            Text("Booking Requests")
        }
        OutlinedButton(onClick = { navController.navigate(Screen.LandlordTenants.route) }, modifier = Modifier.fillMaxWidth()) {
            Text("My Tenants")
        }
    }
}
