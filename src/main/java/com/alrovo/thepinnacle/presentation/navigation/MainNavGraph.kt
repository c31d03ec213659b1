package com.alrovo.thepinnacle.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.alrovo.thepinnacle.presentation.common.SearchViewModel
import com.alrovo.thepinnacle.presentation.common.messages.ChatScreen
import com.alrovo.thepinnacle.presentation.common.messages.MessagesScreen
import com.alrovo.thepinnacle.presentation.common.property.HomeScreen
import com.alrovo.thepinnacle.presentation.common.property.MyPropertiesScreen
import com.alrovo.thepinnacle.presentation.common.property.PropertiesForSaleScreen
import com.alrovo.thepinnacle.presentation.common.property.PropertyV2DetailScreen
import com.alrovo.thepinnacle.presentation.landlord.AddTenantScreen
import com.alrovo.thepinnacle.presentation.landlord.bookings.LandlordBookingsScreen
import com.alrovo.thepinnacle.presentation.landlord.property.AddPropertyWizardScreen
import com.alrovo.thepinnacle.presentation.landlord.property.AddEditPropertyScreen
import com.alrovo.thepinnacle.presentation.landlord.property.edit.PropertyEditScreen
import com.alrovo.thepinnacle.presentation.common.property.MyPurchasesScreen
import com.alrovo.thepinnacle.presentation.common.property.MySalesScreen
import com.alrovo.thepinnacle.presentation.common.property.PropertyPurchaseScreen
import com.alrovo.thepinnacle.presentation.landlord.dashboard.LandlordDashboardScreen
import com.alrovo.thepinnacle.presentation.main.MainScreenController
import com.alrovo.thepinnacle.presentation.main.MainScreenViewModel
import com.alrovo.thepinnacle.presentation.profile.EditProfileScreen
import com.alrovo.thepinnacle.presentation.profile.ProfileScreen
import com.alrovo.thepinnacle.presentation.tenant.TenantScreen
import com.alrovo.thepinnacle.presentation.tenant.PostRequestScreen
import com.alrovo.thepinnacle.presentation.common.market.CreateMarketplacePostScreen
import com.alrovo.thepinnacle.presentation.common.market.EditMarketplacePostScreen
import com.alrovo.thepinnacle.presentation.common.market.MarketScreen
import com.alrovo.thepinnacle.presentation.common.market.MarketplaceDetailScreen
import com.alrovo.thepinnacle.presentation.common.market.MyMarketplacePostsScreen
import com.alrovo.thepinnacle.presentation.landlord.tenants.LandlordTenantsScreen
import com.alrovo.thepinnacle.presentation.payment_history.PaymentHistoryScreen
import com.alrovo.thepinnacle.presentation.tenant.billing.RentPaymentScreen
import com.alrovo.thepinnacle.presentation.tenant.billing.TenantBillingScreen
import com.alrovo.thepinnacle.presentation.tenant.billing.TenantPaymentScreen
import com.alrovo.thepinnacle.presentation.tenant.dashboard.TenantDashboardScreen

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
    // Screens given this inner controller move only between destinations of this graph. Screens
    // given mainNavController can also reach the outer graph through its root.
    val navController = mainNavController.nav
    NavHost(navController = navController, startDestination = startDestination) {
        composable(Screen.Messages.route) {
            MessagesScreen(mainNavController = mainNavController, mainScreenViewModel = mainScreenViewModel)
        }
        // Only userId is required. The other six values are optional, so a plain chat and a chat
        // about a market item or a property share this one route.
        composable(
            route = Screen.Chat.route,
            arguments = listOf(navArgument("userId") { type = NavType.IntType }) +
                listOf("marketItemTitle", "marketItemImage", "marketItemId", "propertyTitle", "propertyImage", "propertyId").map { name ->
                    navArgument(name) {
                        // These values are nullable with a null default, so they can be left out
                        // of the route entirely. Those the screen reads reach it as null, not as
                        // an empty string.
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    }
                }
        ) { entry ->
            val args = entry.arguments
            // The 0 and "" fallbacks apply only when the entry has no arguments bundle at all.
            ChatScreen(
                mainScreenViewModel = mainScreenViewModel,
                userId = args?.getInt("userId") ?: 0,
                userName = args?.getString("userName") ?: "",
                marketItemTitle = args?.getString("marketItemTitle"),
                marketItemImage = args?.getString("marketItemImage"),
                propertyTitle = args?.getString("propertyTitle"),
                propertyImage = args?.getString("propertyImage")
            )
        }
        composable(Screen.Home.route) {
            // Home, Messages, Market, TenantScreen, Profile and the landlord dashboard get the
            // controller wrapper rather than the inner controller, so they can navigate either
            // inside the shell or out of it.
            HomeScreen(
                mainNavController = mainNavController,
                mainScreenViewModel = mainScreenViewModel,
                searchViewModel = searchViewModel
            )
        }
        // propertyId is a required Int here. The 0 fallback is reached only when the arguments
        // bundle itself is null.
        composable(
            route = Screen.PropertyDetail.route,
            arguments = listOf(navArgument("propertyId") { type = NavType.IntType })
        ) { entry ->
            PropertyV2DetailScreen(
                navController = navController,
                propertyId = entry.arguments?.getInt("propertyId") ?: 0,
                mainScreenViewModel = mainScreenViewModel
            )
        }
        composable(Screen.MyProperties.route) { MyPropertiesScreen(navController = navController) }
        composable(Screen.PropertiesForSale.route) { PropertiesForSaleScreen(navController = navController) }
        composable(Screen.TenantScreen.route) {
            TenantScreen(
                mainNavController = mainNavController,
                mainScreenViewModel = mainScreenViewModel
            )
        }
        composable(Screen.PostRequest.route) { PostRequestScreen(navController = navController) }
        composable(Screen.Market.route) {
            MarketScreen(mainNavController = mainNavController, mainScreenViewModel = mainScreenViewModel)
        }
        composable(
            route = Screen.MarketplaceDetail.route,
            arguments = listOf(navArgument("postId") { type = NavType.IntType })
        ) { entry ->
            MarketplaceDetailScreen(navController = navController, postId = entry.arguments?.getInt("postId") ?: 0)
        }
        composable(Screen.CreateMarketplacePost.route) { CreateMarketplacePostScreen(navController = navController) }
        composable(
            route = Screen.EditMarketplacePost.route,
            arguments = listOf(navArgument("postId") { type = NavType.IntType })
        ) { entry ->
            EditMarketplacePostScreen(navController = navController, postId = entry.arguments?.getInt("postId") ?: 0)
        }
        composable(Screen.MyMarketplacePosts.route) { MyMarketplacePostsScreen(navController = navController) }
        composable(Screen.Profile.route) { ProfileScreen(mainNavController = mainNavController) }
        composable(Screen.EditProfile.route) { EditProfileScreen(navController = navController) }
        composable(Screen.LandlordTenants.route) { LandlordTenantsScreen(navController = navController) }
        composable(Screen.TenantDashboard.route) { TenantDashboardScreen(navController = navController) }
        // NavType.IntType cannot be nullable, so the optional id travels as a nullable string. It
        // is parsed here: "42" becomes 42, while a missing or non-numeric value becomes null and
        // reaches the screen as null.
        composable(
            route = Screen.TenantBilling.route,
            arguments = listOf(navArgument("tenantOwnershipId") { type = NavType.StringType; nullable = true; defaultValue = null })
        ) { entry ->
            TenantBillingScreen(
                navController = navController,
                tenantOwnershipId = entry.arguments?.getString("tenantOwnershipId")?.toIntOrNull()
            )
        }
        composable(
            route = Screen.TenantPayment.route,
            arguments = listOf(navArgument("billingId") { type = NavType.IntType })
        ) { entry ->
            TenantPaymentScreen(navController = navController, billingId = entry.arguments?.getInt("billingId") ?: 0)
        }
        composable(
            route = Screen.RentPayment.route,
            arguments = listOf(
                navArgument("propertyId") { type = NavType.IntType },
                navArgument("propertyTitle") { type = NavType.StringType },
                navArgument("baseRent") { type = NavType.StringType }
            )
        ) { entry ->
            RentPaymentScreen(
                navController = navController,
                propertyId = entry.arguments?.getInt("propertyId") ?: 0,
                propertyTitle = entry.arguments?.getString("propertyTitle").orEmpty(),
                baseRent = entry.arguments?.getString("baseRent")?.toDoubleOrNull() ?: 0.0
            )
        }
        composable(Screen.PaymentHistory.route) { PaymentHistoryScreen(navController = navController) }
        composable(Screen.LandlordBookings.route) {
            LandlordBookingsScreen(navController = navController)
        }
        // Every value is optional, so the screen can open empty or prefilled from a request. The
        // three ids go through toIntOrNull, so "7" becomes 7 and a missing or malformed id becomes
        // null.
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
        // Finishing the wizard and backing out both just pop back to the previous screen.
        composable(Screen.AddProperty.route) {
            AddPropertyWizardScreen(
                onNavigateBack = { navController.popBackStack() },
                onPropertyCreated = { navController.popBackStack() }
            )
        }
        // propertyId and editMode have no defaults and must be in the route. Only categoryId is
        // optional, and it is parsed to Int or null.
        composable(
            route = Screen.PropertyEditMode.route,
            arguments = listOf(
                navArgument("propertyId") { type = NavType.IntType },
                navArgument("editMode") { type = NavType.StringType },
                navArgument("categoryId") { type = NavType.StringType; nullable = true; defaultValue = null }
            )
        ) { entry ->
            PropertyEditScreen(
                navController = navController,
                propertyId = entry.arguments?.getInt("propertyId") ?: 0,
                editMode = entry.arguments?.getString("editMode") ?: "overview",
                categoryId = entry.arguments?.getString("categoryId")?.toIntOrNull()
            )
        }
        composable(
            route = Screen.EditProperty.route,
            arguments = listOf(navArgument("propertyId") { type = NavType.IntType })
        ) { entry ->
            AddEditPropertyScreen(navController = navController, propertyId = entry.arguments?.getInt("propertyId") ?: 0)
        }
        composable(
            route = Screen.PropertyPurchase.route,
            arguments = listOf(navArgument("propertyId") { type = NavType.IntType })
        ) { entry ->
            PropertyPurchaseScreen(navController = navController, propertyId = entry.arguments?.getInt("propertyId") ?: 0)
        }
        composable(Screen.MyPurchases.route) { MyPurchasesScreen(navController = navController) }
        composable(Screen.MySales.route) { MySalesScreen(navController = navController) }
        // LandlordScreen and LandlordDashboard are two routes to the same dashboard.
        composable(Screen.LandlordScreen.route) {
            LandlordDashboardScreen(mainNavController = mainNavController, mainScreenViewModel = mainScreenViewModel)
        }
        // Same dashboard as the route above, reached under its own route.
        composable(Screen.LandlordDashboard.route) {
            LandlordDashboardScreen(mainNavController = mainNavController, mainScreenViewModel = mainScreenViewModel)
        }
    }
}
