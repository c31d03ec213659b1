/*
 * Builds the signed-in app shell: a Scaffold whose top bar, bottom navigation and inner navigation
 * graph are all driven by state collected from MainScreenViewModel, SearchViewModel and
 * UserSessionViewModel. The same MainScreenViewModel and SearchViewModel instances are handed to
 * MainNavGraph, so destinations can set the toolbar, title, actions, menu items and search config
 * that this screen reads back. Starting a search session swaps the top bar for the search UI,
 * hides the bottom bar, draws results over the content and makes Back end the session.
 * MainScreenActions turns the toolbar state into icon buttons and an overflow menu.
 */
package com.alrovo.thepinnacle.presentation.main

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem as MenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.RetrofitClient
import com.alrovo.thepinnacle.fcm.FcmTokenManager
import com.alrovo.thepinnacle.presentation.common.SearchViewModel
import com.alrovo.thepinnacle.presentation.common.UserSessionViewModel
import com.alrovo.thepinnacle.presentation.components.BottomNavBar
import com.alrovo.thepinnacle.presentation.components.getLandlordBottomNavItems
import com.alrovo.thepinnacle.presentation.components.getTenantBottomNavItems
import com.alrovo.thepinnacle.presentation.navigation.MainNavGraph
import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * Root composable for the signed-in area; baseController is the outer navigation controller, used
 * by toolbar actions that leave this shell, while a separate inner controller drives the tabbed
 * content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(
    baseController: NavHostController,
    startDestination: String = Screen.Home.route,
    userSessionViewModel: UserSessionViewModel = hiltViewModel(),
    mainScreenViewModel: MainScreenViewModel = hiltViewModel(),
    searchViewModel: SearchViewModel = hiltViewModel()
) {
    // Inner controller for MainNavGraph and the bottom bar, remembered so it keeps its back stack
    // across recompositions.
    val navController = rememberNavController()
    val userRole by userSessionViewModel.userRole.collectAsState()
    val isSearchActive by searchViewModel.isSearchActive.collectAsState()
    val customSearchUI by searchViewModel.customSearchUI.collectAsState()
    val searchResultsUI by searchViewModel.searchResultsUI.collectAsState()
    val customToolbar by mainScreenViewModel.customToolbar.collectAsState()
    val customTitle by mainScreenViewModel.customTitle.collectAsState()
    val defaultActions by mainScreenViewModel.defaultActions.collectAsState()
    val extraActions by mainScreenViewModel.extraActions.collectAsState()
    val extraMenuItems by mainScreenViewModel.extraMenuItems.collectAsState()
    val searchConfig by mainScreenViewModel.searchConfig.collectAsState()
    var showMenu by remember { mutableStateOf(false) }
    // Recomputed only when the role changes; any role other than exactly "tenant" gets the
    // landlord tabs.
    val bottomNavItems = remember(userRole) {
        if (userRole == "tenant") getTenantBottomNavItems()
        else getLandlordBottomNavItems()
    }
    // Built on every recomposition from the inner and outer controllers, and passed to both the
    // bottom bar and MainNavGraph so they navigate with the same pair.
    val mainNavController = MainScreenController(navController, baseController)

    // Signed in from here on, so the device's FCM token is sent to the server for this user, and on
    // Android 13+ the user is asked to allow notifications if not yet asked.
    val context = LocalContext.current
    // The result callback is empty, so the user's choice has no effect here and token registration
    // below goes ahead whether or not permission is granted.
    val notificationPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    // Keyed on Unit, so this runs once when MainScreen enters composition, not on recomposition;
    // launch() does not wait for the permission dialog, so registerToken() starts right after the
    // request is shown.
    LaunchedEffect(Unit) {
        val fcmTokenManager = FcmTokenManager(PreferencesManager(context), RetrofitClient.apiService, context.applicationContext)
        if (fcmTokenManager.shouldRequestNotificationPermission()) {
            notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        fcmTokenManager.registerToken()
    }

    // Smart scroll behavior - auto-hides/shows top bar
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

    // Back ends the search session while search is active
    BackHandler(enabled = isSearchActive) {
        // The handler is enabled only while search is active, so at other times Back falls through
        // to the navigation handlers.
        searchViewModel.endSearchSession()
    }

    // The nested-scroll connection lets scrolling content collapse and restore the top bar, but
    // only the default bar below is given scrollBehavior, so the search bar and any custom toolbar
    // stay fixed.
    Scaffold(
        modifier = Modifier
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            // Custom toolbar, if one is provided
            customToolbar?.let {
                // A custom toolbar set through MainScreenViewModel wins over both the search bar
                // and the default bar, even while search is active.
                it()
            } ?: run {
                // With search active but no customSearchUI set, the bar is shown with an empty
                // title.
                if (isSearchActive) {
                    // Search top bar showing the search UI as its title
                    TopAppBar(
                        title = { customSearchUI?.invoke() },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = MaterialTheme.colorScheme.surface
                        )
                    )
                } else {
                    // Default bar: title falls back to the app name, and the menu open flag lives
                    // in this composable so it survives recomposition of the actions.
                    TopAppBar(
                        title = {
                            MainScreenTitle(customTitle)
                        },
                        actions = {
                            MainScreenActions(
                                searchViewModel = searchViewModel,
                                searchConfig = searchConfig,
                                extraActions = extraActions,
                                baseController = baseController,
                                defaultActions = defaultActions,
                                showMenu = showMenu,
                                onShowMenuChange = { showMenu = it },
                                extraMenuItems = extraMenuItems
                            )
                        },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = MaterialTheme.colorScheme.surface
                        ),
                        scrollBehavior = scrollBehavior
                    )
                }
            }
        },
        bottomBar = {
            // Hide bottom nav during search
            if (!isSearchActive) {
                // Tabs come from the role-based list computed above.
                BottomNavBar(mainNavController, bottomNavItems)
            }
        }
    ) { paddingValues ->
        // Main Content with padding
        Box(
            modifier = Modifier.padding(
                top = paddingValues.calculateTopPadding(),
                bottom = paddingValues.calculateBottomPadding()
            )
        ) {
            // Destinations use the shared view models to push their toolbar and search state up to
            // this screen.
            MainNavGraph(
                mainNavController = mainNavController,
                startDestination = startDestination,
                mainScreenViewModel = mainScreenViewModel,
                searchViewModel = searchViewModel
            )

            // Search Overlay - Display highest priority search-related content
            if (isSearchActive)
                // Custom search results override
                if (searchResultsUI != null) {
                    // Shown only when search is active and results UI has been supplied; the Box
                    // is already padded below the top bar and the bottom bar is hidden, so the
                    // overlay fills the area under the search bar.
                    SearchOverlay(
                        topOffset = paddingValues.calculateTopPadding(),
                        onDismiss = { searchViewModel.endSearchSession() },
                        searchResultsUI = searchResultsUI
                    )
                }
        }
    }
}

/**
 * Full-screen overlay shown while search is active.
 * Renders the given search results, or a placeholder when none are provided.
 */
@Composable
fun SearchOverlay(
    topOffset: Dp,
    onDismiss: () -> Unit,
    searchResultsUI: @Composable (() -> Unit)? = null
) {
    // zIndex(1f) draws this above its sibling MainNavGraph in the parent Box, and the opaque
    // surface background hides the content underneath.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .zIndex(1f)
    ) {
        // Render custom search results if provided
        if (searchResultsUI != null) {
            // The caller's results composable decides its own layout inside the full-size box.
            searchResultsUI()
        } else {
            // Otherwise show a placeholder
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Decorative icon, so it has no content description for accessibility services.
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )

                Text(
                    text = "Start typing to search properties",
                    modifier = Modifier.padding(16.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

/**
 * A null title falls back to the fixed app name.
 */
@Composable
fun MainScreenTitle(customTitle: String?) {
    Text(text = customTitle ?: "The Pinnacle")
}

/**
 * Emits, in order, an optional search button, the extra actions followed by the default actions,
 * and an overflow menu; each action runs its onClick if set, otherwise navigates baseController to
 * its screen's route, and does nothing if both are null. Menu open state is hoisted to the caller
 * through showMenu and onShowMenuChange.
 */
@Composable
fun MainScreenActions(
    searchViewModel: SearchViewModel,
    searchConfig: SearchConfig?,
    extraActions: List<ToolbarAction>,
    baseController: NavHostController,
    defaultActions: List<ToolbarAction>,
    showMenu: Boolean,
    onShowMenuChange: (Boolean) -> Unit,
    extraMenuItems: List<DropdownMenuItem>
) {
    // Search appears as a toolbar icon only when a config exists with TOOLBAR position; its hint
    // doubles as the icon's content description.
    if (searchConfig != null && searchConfig.position == SearchPosition.TOOLBAR) {
        IconButton(onClick = { searchViewModel.startSearchSession() }) {
            Icon(Icons.Default.Search, contentDescription = searchConfig.hint)
        }
    }
    (extraActions + defaultActions).forEach { action ->
        IconButton(onClick = {
            action.onClick?.invoke() ?: action.screen?.let { baseController.navigate(it.route) }
        }) {
            Icon(action.icon, contentDescription = action.contentDescription)
        }
    }
    // True only when a config exists with MENU position, which is also what makes the !! below
    // hold.
    val searchInMenu = searchConfig != null && searchConfig.position == SearchPosition.MENU
    // The overflow button is drawn only when it would have at least one entry, either the search
    // item or an extra menu item.
    if (extraMenuItems.isNotEmpty() || searchInMenu) {
        Box {
            IconButton(onClick = { onShowMenuChange(true) }) {
                Icon(Icons.Default.MoreVert, contentDescription = "More options")
            }
            // Expansion is controlled entirely by the caller's flag; dismissing by tapping outside
            // sets it back to false.
            DropdownMenu(
                expanded = showMenu,
                onDismissRequest = { onShowMenuChange(false) }
            ) {
                if (searchInMenu) {
                    // The search entry is listed first and closes the menu before starting the
                    // search session.
                    MenuItem(
                        text = { Text(searchConfig!!.hint) },
                        onClick = {
                            onShowMenuChange(false)
                            searchViewModel.startSearchSession()
                        }
                    )
                }
                // Each item closes the menu before running its own action, so the menu is gone
                // even if the action navigates away.
                extraMenuItems.forEach { item ->
                    MenuItem(
                        text = { Text(item.text) },
                        onClick = {
                            onShowMenuChange(false)
                            item.onClick()
                        }
                    )
                }
            }
        }
    }
}
