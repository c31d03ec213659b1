/*
 * Builds the tenant dashboard: a greeting with a payment-history link, then two tabs. The
 * properties tab reads three remembered MutableStates that TenantPropertiesLoader fills once,
 * using a PreferencesManager built from the current context. After loading, a snackbar appears
 * when there was no error and no properties came back. The bookings tab embeds
 * TenantBookingsScreen, which leaves composition whenever the other tab is chosen and runs its own
 * load again on each return. Each property card leads to its bills or to rent payment through
 * routes built by Screen.
 */
package com.alrovo.thepinnacle.presentation.tenant.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.dto.TenantPropertyDto
import com.alrovo.thepinnacle.presentation.navigation.Screen
import com.alrovo.thepinnacle.presentation.tenant.components.TenantBookingsScreen

/**
 * The tenant's own dashboard: the properties they rent, with their bills and rent payment, and
 * their booking requests.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TenantDashboardScreen(
    navController: NavController,
    viewModel: TenantDashboardViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Built from LocalContext and remembered, so a single instance serves this composition rather
    // than one being injected.
    val preferencesManager = remember { PreferencesManager(context) }
    val snackbarHostState = remember { SnackbarHostState() }
    val user by viewModel.user.collectAsState()

    val myProperties = remember { mutableStateOf<List<TenantPropertyDto>>(emptyList()) }
    val myPropertiesLoading = remember { mutableStateOf(true) }
    val myPropertiesError = remember { mutableStateOf<String?>(null) }
    // Index 0 is "My Properties" and 1 is "My Bookings". Plain remember sets it back to 0 when the
    // activity is recreated.
    var selectedTab by remember { mutableStateOf(0) }

    // The snackbar check runs straight after load() returns and reads the states as they are at
    // that moment.
    LaunchedEffect(Unit) {
        TenantPropertiesLoader(preferencesManager, myPropertiesLoading, myPropertiesError, myProperties).load()
        if (myPropertiesError.value == null && myProperties.value.isEmpty()) {
            NoActivePropertiesSnackbar(snackbarHostState).show()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("My Dashboard", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = { TopBarActions(navController) }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows "Tenant" while user is null, and that includes the time before the cached
                // user is first emitted, because the view model starts at null.
                Text(
                    "Welcome, ${user?.fullname ?: "Tenant"}",
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.weight(1f)
                )
                TextButton(onClick = { navController.navigate(Screen.PaymentHistory.route) }) {
                    Text("Payment History")
                }
            }
            TabRow(selectedTabIndex = selectedTab) {
                Tab(selected = selectedTab == 0, onClick = { selectedTab = 0 }, text = { Text("My Properties") })
                Tab(selected = selectedTab == 1, onClick = { selectedTab = 1 }, text = { Text("My Bookings") })
            }
            // Any index other than 1 shows the properties.
            if (selectedTab == 1) {
                // Gets its own view model from hiltViewModel and its own Scaffold and snackbar
                // host, nested inside this screen's Scaffold.
                TenantBookingsScreen()
            } else {
                Box(modifier = Modifier.fillMaxSize()) {
                    // Uses the same priority as the bookings screen: loading, then error, then
                    // empty, then the list. There is no retry button here.
                    when {
                        myPropertiesLoading.value -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                        myPropertiesError.value != null -> Text(
                            myPropertiesError.value ?: "",
                            modifier = Modifier.align(Alignment.Center),
                            color = MaterialTheme.colorScheme.error
                        )
                        myProperties.value.isEmpty() -> Text(
                            "No active properties",
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.Gray
                        )
                        else -> LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // Keyed by the record's id, which is also the id the bills route uses.
                            // Duplicate ids would throw.
                            items(myProperties.value, key = { it.id }) { property ->
                                TenantPropertyCard(property, navController)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Each optional field is drawn only when it is non-null. The status line and both buttons always
 * appear.
 */
@Composable
private fun TenantPropertyCard(property: TenantPropertyDto, navController: NavController) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(property.propertyTitle ?: "Property", fontWeight = FontWeight.Bold)
            property.location?.let { Text(it, color = Color.Gray) }
            property.unitNumber?.let { Text("Unit $it") }
            property.monthlyRent?.let { Text("Rent: KES $it/month") }
            property.landlordName?.let { Text("Landlord: $it") }
            // Only the first character is upper-cased, so "active" becomes "Active" and the rest
            // stays as sent.
            Text("Status: ${property.status.replaceFirstChar { it.uppercase() }}")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The bills route takes property.id, while the rent route below takes
                // property.propertyId; the two are separate fields.
                Button(onClick = { navController.navigate(Screen.TenantBilling.createRoute(property.id)) }) {
                    Text("View Bills")
                }
                // The title falls back to "Property" and the rent to 0.0, so the route always gets
                // non-null values.
                OutlinedButton(onClick = {
                    navController.navigate(
                        Screen.RentPayment.createRoute(property.propertyId, property.propertyTitle ?: "Property", property.monthlyRent ?: 0.0)
                    )
                }) {
                    Text("Pay Rent")
                }
            }
        }
    }
}
