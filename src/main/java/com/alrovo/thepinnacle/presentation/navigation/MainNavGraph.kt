package com.alrovo.thepinnacle.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.alrovo.thepinnacle.presentation.common.SearchViewModel
import com.alrovo.thepinnacle.presentation.landlord.AddTenantScreen
import com.alrovo.thepinnacle.presentation.landlord.bookings.LandlordBookingsScreen
import com.alrovo.thepinnacle.presentation.landlord.property.AddPropertyWizardScreen
import com.alrovo.thepinnacle.presentation.landlord.verification.LandlordVerificationScreen
import com.alrovo.thepinnacle.presentation.main.MainScreenController
import com.alrovo.thepinnacle.presentation.main.MainScreenViewModel
import com.alrovo.thepinnacle.presentation.tenant.TenantScreen

/**
 * The screens shown inside the main shell, driven by its inner controller. Screens that leave the
 * shell use mainNavController.root.
 */
@Composable
fun MainNavGraph(
    mainNavController: MainScreenController,
    startDestination: String,
    mainScreenViewModel: MainScreenViewModel,
    searchViewModel: SearchViewModel
) {
    val navController = mainNavController.nav
    NavHost(navController = navController, startDestination = startDestination) {
        composable(Screen.TenantScreen.route) {
            TenantScreen(
                mainNavController = mainNavController,
                mainScreenViewModel = mainScreenViewModel
            )
        }
        composable(Screen.LandlordBookings.route) {
            LandlordBookingsScreen(navController = navController)
        }
        composable(
            route = Screen.AddTenant.route,
            arguments = listOf("tenantId", "tenantName", "tenantEmail", "propertyId", "requestId").map { name ->
                navArgument(name) {
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                }
            }
        ) { entry ->
            val args = entry.arguments
            AddTenantScreen(
                navController = navController,
                tenantId = args?.getString("tenantId")?.toIntOrNull(),
                tenantName = args?.getString("tenantName"),
                tenantEmail = args?.getString("tenantEmail"),
                propertyId = args?.getString("propertyId")?.toIntOrNull(),
                requestId = args?.getString("requestId")?.toIntOrNull()
            )
        }
        composable(Screen.AddProperty.route) {
            AddPropertyWizardScreen(
                onNavigateBack = { navController.popBackStack() },
                onPropertyCreated = { navController.popBackStack() }
            )
        }
        composable(
            route = Screen.LandlordVerification.route,
            arguments = listOf("token", "userId").map { name ->
                navArgument(name) {
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                }
            }
        ) { entry ->
            LandlordVerificationScreen(
                navController = navController,
                token = entry.arguments?.getString("token"),
                userId = entry.arguments?.getString("userId")
            )
        }
    }
}
