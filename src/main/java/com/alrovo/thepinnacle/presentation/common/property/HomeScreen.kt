package com.alrovo.thepinnacle.presentation.common.property

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.domain.model.UnitType
import com.alrovo.thepinnacle.presentation.common.SearchViewModel
import com.alrovo.thepinnacle.presentation.common.UserSessionViewModel
import com.alrovo.thepinnacle.presentation.components.EmptyState
import com.alrovo.thepinnacle.presentation.components.FilterOptions
import com.alrovo.thepinnacle.presentation.components.PropertyManagementCard
import com.alrovo.thepinnacle.presentation.main.DropdownMenuItem
import com.alrovo.thepinnacle.presentation.main.MainScreenController
import com.alrovo.thepinnacle.presentation.main.MainScreenViewModel
import com.alrovo.thepinnacle.presentation.main.SearchConfig
import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * Save and restore work by position, indices 0 to 6, so a new FilterOptions field needs both lists
 * and every index updated. The sets are saved as ArrayList and turned back into Set on restore.
 * hasVacantUnits may be null, hence Boolean?.
 */
private val filterOptionsSaver = listSaver<FilterOptions, Any?>(
    save = {
        listOf(ArrayList(it.unitTypes), it.location, it.minRent, it.maxRent, ArrayList(it.amenities), it.hasVacantUnits, it.minVacantUnits)
    },
    restore = {
        @Suppress("UNCHECKED_CAST")
        FilterOptions(
            (it[0] as List<String>).toSet(), it[1] as String, it[2] as String, it[3] as String,
            (it[4] as List<String>).toSet(), it[5] as Boolean?, it[6] as String
        )
    }
)

/**
 * The start tab of the main shell. Tenants browse, filter and search every property; landlords see
 * their own properties with the management card.
 */
@Composable
fun HomeScreen(
    mainNavController: MainScreenController,
    mainScreenViewModel: MainScreenViewModel,
    searchViewModel: SearchViewModel,
    userSessionViewModel: UserSessionViewModel = hiltViewModel(),
    viewModel: PropertyListViewModel = hiltViewModel()
) {
    val navController = mainNavController.nav
    val userRole by userSessionViewModel.userRole.collectAsState()
    val sessionLoading by userSessionViewModel.isLoading.collectAsState()
    val properties by viewModel.propertiesV2.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val savedIds by viewModel.savedPropertyIds.collectAsState()
    val isSearchActive by searchViewModel.isSearchActive.collectAsState()
    // Only the exact string "landlord" counts. Any other role, including null while the session
    // loads, gets the tenant view.
    val isLandlord = userRole == "landlord"

    // Filters, panel visibility and the saved toggle survive recreation. The pending delete does
    // not.
    var filters by rememberSaveable(stateSaver = filterOptionsSaver) { mutableStateOf(FilterOptions()) }
    var showFilters by rememberSaveable { mutableStateOf(false) }
    var savedOnly by rememberSaveable { mutableStateOf(false) }
    var propertyToDelete by remember { mutableStateOf<PropertyV2?>(null) }

    // Rerun when the role changes, so the title and menu switch once the session reports a
    // landlord.
    LaunchedEffect(isLandlord) {
        mainScreenViewModel.resetToDefaults()
        mainScreenViewModel.setCustomTitle(if (isLandlord) "My Properties" else "Home")
        mainScreenViewModel.allowSearch(SearchConfig("Search properties"))
        mainScreenViewModel.setExtraMenuItems(
            if (isLandlord) listOf(
                DropdownMenuItem("Add Property") { navController.navigate(Screen.AddProperty.route) },
                DropdownMenuItem("My Properties") { navController.navigate(Screen.MyProperties.route) },
                DropdownMenuItem("Properties for Sale") { navController.navigate(Screen.PropertiesForSale.route) }
            ) else listOf(
                DropdownMenuItem("Properties for Sale") { navController.navigate(Screen.PropertiesForSale.route) }
            )
        )
    }

    // Waits for the session so tenant data is not loaded before the role is known. filters is not
    // a key, so filter changes load through the panel callbacks. This effect reads the current
    // filters only when it reruns.
    LaunchedEffect(sessionLoading, isLandlord, savedOnly) {
        if (sessionLoading) return@LaunchedEffect
        when {
            isLandlord -> viewModel.loadMyProperties()
            // The saved view loads every property, because the saved filter is applied locally
            // against savedIds.
            savedOnly -> viewModel.loadAllPropertiesV2()
            filters.hasActiveFilters() -> viewModel.loadFilteredPropertiesV2(filters.toQueryParams())
            else -> viewModel.loadAllPropertiesV2()
        }
        // Saved ids reload with every list load, so the Saved chip and the shown list stay in
        // step.
        viewModel.loadSavedProperties()
    }

    // The search overlay of the main shell lists the loaded properties whose name or location
    // holds the query.
    LaunchedEffect(isSearchActive) {
        // The overlay reads the query and properties itself, so it updates as the user types. It
        // matches case-insensitively on name or location. A blank query matches nothing and shows
        // an empty list, not the empty state.
        if (isSearchActive) searchViewModel.setSearchResultUI {
            val query by searchViewModel.searchQuery.collectAsState()
            val all by viewModel.propertiesV2.collectAsState()
            val matches = all.filter {
                query.isNotBlank() && (it.propertyName.contains(query, true) || it.location.contains(query, true))
            }
            if (query.isNotBlank() && matches.isEmpty()) {
                EmptyState(message = "No properties match \"$query\"", icon = Icons.Default.SearchOff)
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    items(matches, key = { it.id }) { property ->
                        PropertyListItem(property) {
                            // The search session is ended before navigating, so the overlay is
                            // gone when the detail screen shows.
                            searchViewModel.endSearchSession()
                            navController.navigate(Screen.PropertyDetail.createRoute(property.id))
                        }
                    }
                }
            }
        }
    }

    // The saved filter is applied to whatever list is loaded, e.g. 3 saved ids among 20 properties
    // show 3 rows.
    val shown = if (savedOnly) properties.filter { it.id in savedIds } else properties

    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
            if (!isLandlord) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    FilterChip(
                        selected = showFilters || filters.hasActiveFilters(),
                        onClick = { showFilters = !showFilters },
                        label = {
                            Text(if (filters.hasActiveFilters()) "Filters (${filters.activeFilterCount()})" else "Filters")
                        },
                        leadingIcon = { Icon(Icons.Default.FilterList, contentDescription = null) }
                    )
                    FilterChip(
                        selected = savedOnly,
                        onClick = { savedOnly = !savedOnly },
                        label = { Text("Saved") }
                    )
                }
                if (showFilters) {
                    // Apply and Clear load directly, because filters is not an effect key. Both
                    // turn savedOnly off. If it was on, the effect also reruns and loads again.
                    FilterPanel(
                        initial = filters,
                        onApply = {
                            filters = it
                            showFilters = false
                            savedOnly = false
                            if (it.hasActiveFilters()) viewModel.loadFilteredPropertiesV2(it.toQueryParams())
                            else viewModel.loadAllPropertiesV2()
                        },
                        onClear = {
                            filters = FilterOptions()
                            showFilters = false
                            savedOnly = false
                            viewModel.loadAllPropertiesV2()
                        },
                        onDismiss = { showFilters = false }
                    )
                }
            }

            when {
                // The spinner and error replace the list only when nothing is loaded yet. With
                // rows present, the old list stays and no error is shown.
                uiState is PropertyListViewModel.UiState.Loading && properties.isEmpty() -> {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
                uiState is PropertyListViewModel.UiState.Error && properties.isEmpty() -> {
                    EmptyState(message = (uiState as PropertyListViewModel.UiState.Error).message)
                }
                // The empty state waits for Success, so Idle and Loading with rows fall through to
                // the list.
                shown.isEmpty() && uiState is PropertyListViewModel.UiState.Success -> {
                    EmptyState(
                        message = when {
                            // Earlier cases win: the saved view reports no saved properties even
                            // when filters are also active.
                            savedOnly -> "You have no saved properties"
                            filters.hasActiveFilters() -> "No properties match your filters"
                            isLandlord -> "You have not added any properties yet"
                            else -> "No properties available"
                        },
                        icon = if (filters.hasActiveFilters()) Icons.Default.SearchOff else Icons.Default.Home
                    )
                }
                else -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        items(shown, key = { it.id }) { property ->
                            if (isLandlord) {
                                LandlordPropertyCard(property, navController) { propertyToDelete = property }
                            } else {
                                PropertyListItem(property) {
                                    navController.navigate(Screen.PropertyDetail.createRoute(property.id))
                                }
                            }
                        }
                    }
                }
            }
        }

        if (isLandlord) {
            FloatingActionButton(
                onClick = { navController.navigate(Screen.AddProperty.route) },
                modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp)
            ) {
                Icon(Icons.Default.Add, contentDescription = "Add Property")
            }
        }
    }

    // The dialog closes before the delete starts. The landlord list reloads only from the delete
    // callback.
    propertyToDelete?.let { property ->
        AlertDialog(
            onDismissRequest = { propertyToDelete = null },
            title = { Text("Delete Property") },
            text = { Text("Delete ${property.propertyName}? This cannot be undone.") },
            confirmButton = {
                TextButton(onClick = {
                    propertyToDelete = null
                    viewModel.deletePropertyV2(property.id) { viewModel.loadMyProperties() }
                }) { Text("Delete") }
            },
            dismissButton = {
                TextButton(onClick = { propertyToDelete = null }) { Text("Cancel") }
            }
        )
    }
}

/**
 * A landlord's own property with the management card; its menu opens the editor or asks to delete.
 */
@Composable
fun LandlordPropertyCard(property: PropertyV2, navController: NavController, onDelete: () -> Unit) {
    // Only the first unit category is shown and edited. Rent and deposit are cut to whole numbers,
    // e.g. 15000.75 shows as "15000". With no category, rent and deposit are empty and the type
    // falls back to the location.
    val category = property.unitCategories.firstOrNull()
    PropertyManagementCard(
        propertyName = property.propertyName,
        propertyType = category?.displayName ?: property.location,
        rent = category?.rentAmount?.toLong()?.toString() ?: "",
        deposit = category?.depositAmount?.toLong()?.toString() ?: "",
        vacantUnits = property.totalVacantUnits.toString(),
        onTap = { navController.navigate(Screen.PropertyDetail.createRoute(property.id)) },
        onVacateTenant = { navController.navigate(Screen.LandlordTenants.route) },
        onUpdateRent = {
            navController.navigate(Screen.PropertyEditMode.createRoute(property.id, "pricing", category?.id))
        },
        onUpdateDeposit = {
            navController.navigate(Screen.PropertyEditMode.createRoute(property.id, "pricing", category?.id))
        },
        onUpdateVacantUnits = {
            navController.navigate(Screen.PropertyEditMode.createRoute(property.id, "vacant", category?.id))
        },
        onDeleteProperty = onDelete
    )
}

/**
 * One property in a browse list: name, location, the lowest rent and the vacant units.
 */
@Composable
fun PropertyListItem(property: PropertyV2, onClick: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(property.propertyName, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Text(property.location, color = Color.Gray, fontSize = 14.sp)
            // Shows the lowest rent across categories, truncated to a whole number. No rent line
            // appears when there are no categories.
            property.unitCategories.minByOrNull { it.rentAmount }?.let {
                Text("From Ksh ${it.rentAmount.toLong()} / month", fontSize = 14.sp)
            }
            Text(
                "Vacant Units: ${property.totalVacantUnits}",
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp
            )
        }
    }
}

@Composable
private fun FilterPanel(
    initial: FilterOptions,
    onApply: (FilterOptions) -> Unit,
    onClear: () -> Unit,
    onDismiss: () -> Unit
) {
    // Edits stay local until Apply, and dismissing discards them. The panel leaves composition
    // when hidden, so each opening starts from the current filters.
    var options by remember { mutableStateOf(initial) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Filter Properties") },
        confirmButton = { Button(onClick = { onApply(options) }) { Text("Apply") } },
        dismissButton = { OutlinedButton(onClick = onClear) { Text("Clear") } },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                OutlinedTextField(
                    value = options.location,
                    onValueChange = { options = options.copy(location = it) },
                    label = { Text("Location") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Rent bounds are kept as typed text. The number keyboard only suggests digits
                    // and does not restrict what is entered.
                    OutlinedTextField(
                        value = options.minRent,
                        onValueChange = { options = options.copy(minRent = it) },
                        label = { Text("Min rent") },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        modifier = Modifier.weight(1f)
                    )
                    OutlinedTextField(
                        value = options.maxRent,
                        onValueChange = { options = options.copy(maxRent = it) },
                        label = { Text("Max rent") },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        modifier = Modifier.weight(1f)
                    )
                }
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Chips toggle UnitType.value strings in the set, which is what the filter
                    // stores and saves.
                    items(UnitType.values().toList()) { type ->
                        FilterChip(
                            selected = type.value in options.unitTypes,
                            onClick = {
                                options = options.copy(
                                    unitTypes = if (type.value in options.unitTypes) options.unitTypes - type.value
                                    else options.unitTypes + type.value
                                )
                            },
                            label = { Text(type.displayName) }
                        )
                    }
                }
                // Toggles between true and null, never false, so turning it off removes the
                // condition rather than asking for properties without vacancies.
                FilterChip(
                    selected = options.hasVacantUnits == true,
                    onClick = { options = options.copy(hasVacantUnits = if (options.hasVacantUnits == true) null else true) },
                    label = { Text("Vacant units only") }
                )
            }
        }
    )
}
