/*
 * Draws the main shell's bottom navigation bar from a list of BottomNavItem entries and supplies
 * the tenant and landlord lists. The bar takes the inner NavController from MainScreenController
 * and observes its current back stack entry as Compose state. An item is marked selected when any
 * destination in the current destination's hierarchy has the item's route. Tapping an item
 * navigates on that same controller, so the routes in these lists have to exist in the inner
 * graph.
 */
package com.alrovo.thepinnacle.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Store
import androidx.compose.material.icons.outlined.Chat
import androidx.compose.material.icons.outlined.Dashboard
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Store
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState
import com.alrovo.thepinnacle.presentation.main.MainScreenController
import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * Tab bar of the main shell; switching tabs keeps one entry per tab on the inner back stack.
 */
@Composable
fun BottomNavBar(
    mainNavController: MainScreenController,
    bottomNavItems: List<BottomNavItem>
) {
    val navController = mainNavController.nav
    // Collecting the back stack as state makes the bar recompose whenever navigation changes the
    // top entry. The entry is null while the graph has none, and then no item is selected.
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = backStackEntry?.destination
    NavigationBar {
        bottomNavItems.forEach { item ->
            val selected = currentDestination?.hierarchy?.any { it.route == item.route } == true
            NavigationBarItem(
                selected = selected,
                onClick = {
                    navController.navigate(item.route) {
                        // Popping up to the graph's start destination with saveState stores the
                        // stack of the tab being left. restoreState brings back a tab's saved
                        // stack when that tab is picked again, and launchSingleTop avoids stacking
                        // a second copy when the tab is already on top.
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = {
                    Icon(
                        if (selected) item.selectedIcon else item.unselectedIcon,
                        contentDescription = item.label
                    )
                },
                label = { Text(item.label) }
            )
        }
    }
}

/**
 * The tenant and landlord lists differ only in the third entry, so the Dashboard tab opens
 * Screen.TenantScreen here and Screen.LandlordScreen in the landlord list. List order is the order
 * of the items on the bar.
 */
fun getTenantBottomNavItems(): List<BottomNavItem> = listOf(
    BottomNavItem(Screen.Home.route, "Home", Icons.Filled.Home, Icons.Outlined.Home),
    BottomNavItem(Screen.Market.route, "Market", Icons.Filled.Store, Icons.Outlined.Store),
    BottomNavItem(Screen.TenantScreen.route, "Dashboard", Icons.Filled.Dashboard, Icons.Outlined.Dashboard),
    BottomNavItem(Screen.Messages.route, "Messages", Icons.Filled.Chat, Icons.Outlined.Chat),
    BottomNavItem(Screen.Profile.route, "Profile", Icons.Filled.Person, Icons.Outlined.Person)
)

fun getLandlordBottomNavItems(): List<BottomNavItem> = listOf(
    BottomNavItem(Screen.Home.route, "Home", Icons.Filled.Home, Icons.Outlined.Home),
    BottomNavItem(Screen.Market.route, "Market", Icons.Filled.Store, Icons.Outlined.Store),
    BottomNavItem(Screen.LandlordScreen.route, "Dashboard", Icons.Filled.Dashboard, Icons.Outlined.Dashboard),
    BottomNavItem(Screen.Messages.route, "Messages", Icons.Filled.Chat, Icons.Outlined.Chat),
    BottomNavItem(Screen.Profile.route, "Profile", Icons.Filled.Person, Icons.Outlined.Person)
)
