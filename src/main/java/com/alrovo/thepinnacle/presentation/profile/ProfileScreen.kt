/*
 * Shows the cached profile from ProfileViewModel, with a progress bar and an error line for its
 * refresh. Below that come a list of links that differs by role and a sign-out button. Most taps
 * only navigate. Logout is the exception: the button starts it in the view model, and an effect
 * watching logoutState leaves for the login screen once it succeeds.
 */
package com.alrovo.thepinnacle.presentation.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apartment
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.EventNote
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.Sell
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.alrovo.thepinnacle.domain.model.UserRole
import com.alrovo.thepinnacle.presentation.main.MainScreenController
import com.alrovo.thepinnacle.presentation.navigation.Screen
import com.alrovo.thepinnacle.presentation.settings.ClickableListItem

/**
 * The profile tab: the signed-in user, the links of the user's role, and logout. Screens of the
 * shell open on the inner controller; advertisements and settings, like the toolbar's actions,
 * open on the root one.
 */
@Composable
fun ProfileScreen(
    mainNavController: MainScreenController,
    viewModel: ProfileViewModel = hiltViewModel()
) {
    val user by viewModel.user.collectAsState()
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    val error by viewModel.error.collectAsState()
    val logoutState by viewModel.logoutState.collectAsState()
    val nav = mainNavController.nav
    val root = mainNavController.root

    // This runs each time logoutState changes and acts only on Success. The state is reset to Idle
    // before navigating, so each Success is handled once. popUpTo(0) with inclusive clears the
    // root back stack, so Back from login cannot reopen the signed-in screens.
    LaunchedEffect(logoutState) {
        if (logoutState is LogoutState.Success) {
            viewModel.resetLogoutState()
            root.navigate(Screen.Login.route) {
                popUpTo(0) { inclusive = true }
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // The bar shows only while the view model reports a refresh in progress. The error text
        // stays until the view model clears it.
        if (isRefreshing) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        error?.let {
            Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(16.dp))
        }
        // Everything tied to a user is skipped while user is null, as it is before the cache first
        // emits. Settings and Sign out below still render.
        user?.let { current ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // The photo and the placeholder icon share the same 96 dp size, so the header
                // keeps its height whether or not a picture is set.
                if (current.profilePicture != null) {
                    AsyncImage(
                        model = current.profilePicture,
                        contentDescription = "Profile picture",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .size(96.dp)
                            .clip(CircleShape)
                    )
                } else {
                    Icon(Icons.Default.Person, contentDescription = null, modifier = Modifier.size(96.dp))
                }
                Text(current.fullname, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                Text(current.email)
                // The code and the number are joined by a single space, with nothing added or
                // reformatted.
                Text("${current.countryCode} ${current.phoneNumber}")
                // Only the first character is upper-cased, so a role value of landlord shows as
                // Landlord and the rest stays as stored.
                Text(current.role.value.replaceFirstChar { it.uppercase() }, color = MaterialTheme.colorScheme.primary)
                Spacer(Modifier.height(8.dp))
                Button(onClick = { nav.navigate(Screen.EditProfile.route) }) { Text("Edit Profile") }
            }
            HorizontalDivider()
            // The four landlord links render only for the LANDLORD role. Other roles see only the
            // links that follow.
            if (current.role == UserRole.LANDLORD) {
                ClickableListItem(Icons.Default.Apartment, "My Properties", "Properties you own") {
                    nav.navigate(Screen.MyProperties.route)
                }
                ClickableListItem(Icons.Default.EventNote, "Bookings", "Booking requests on your properties") {
                    nav.navigate(Screen.LandlordBookings.route)
                }
                ClickableListItem(Icons.Default.People, "Tenants", "Tenants of your properties") {
                    nav.navigate(Screen.LandlordTenants.route)
                }
                ClickableListItem(Icons.Default.Sell, "My Sales", "Properties you sell") {
                    nav.navigate(Screen.MySales.route)
                }
            }
            // Payments, My Purchases and Advertisements show for every role once a user is loaded.
            ClickableListItem(Icons.Default.Receipt, "Payments", "Your payment history") {
                nav.navigate(Screen.PaymentHistory.route)
            }
            ClickableListItem(Icons.Default.ShoppingCart, "My Purchases", "Properties you buy") {
                nav.navigate(Screen.MyPurchases.route)
            }
            ClickableListItem(Icons.Default.Campaign, "Advertisements", "Your adverts") {
                root.navigate(Screen.Advertisement.route)
            }
        }
        // Settings sits outside the user block, so it stays reachable before the cached user
        // loads.
        ClickableListItem(Icons.Default.Settings, "Settings", "Notifications, language and account") {
            root.navigate(Screen.Settings.route)
        }
        // The button is disabled while logout is Loading, so repeated taps do not start a second
        // logout.
        OutlinedButton(
            onClick = { viewModel.logout() },
            enabled = logoutState !is LogoutState.Loading,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) { Text("Sign out") }
    }
}
