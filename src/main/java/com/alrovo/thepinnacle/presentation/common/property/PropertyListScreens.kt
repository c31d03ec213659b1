/*
 * Holds two Compose screens built on PropertyListViewModel. MyPropertiesScreen lists the
 * landlord's V2 properties with an add button, plus a delete that asks for confirmation and then
 * reloads the list. PropertiesForSaleScreen binds location, price and bedroom filters to the view
 * model's flows, loads on entry and on Search, and opens the purchase screen for a tapped
 * property. Both screens choose between spinner, message and list with the same ordered checks. As
 * a result, a list that already holds rows stays visible while a reload runs or fails.
 */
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Sell
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.presentation.components.EmptyState
import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * The signed-in landlord's own properties, each with the management card.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyPropertiesScreen(
    navController: NavController,
    viewModel: PropertyListViewModel = hiltViewModel()
) {
    // Reads the V2 flow. The sale screen reads properties instead.
    val properties by viewModel.propertiesV2.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    // Holds the property awaiting delete confirmation, and the dialog below shows while it is
    // non-null. It is kept with remember, so it does not survive a configuration change.
    var propertyToDelete by remember { mutableStateOf<PropertyV2?>(null) }

    // Loads once on entering composition. After a delete, the list is reloaded through the delete
    // callback instead.
    LaunchedEffect(Unit) { viewModel.loadMyProperties() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("My Properties") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = { navController.navigate(Screen.AddProperty.route) }) {
                Icon(Icons.Default.Add, contentDescription = "Add Property")
            }
        }
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            when {
                // Loading and Error take over the screen only while the list is empty. When rows
                // are already on screen, for example during the reload after a delete, the list
                // stays and the state is not shown.
                uiState is PropertyListViewModel.UiState.Loading && properties.isEmpty() ->
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                uiState is PropertyListViewModel.UiState.Error && properties.isEmpty() ->
                    EmptyState(message = (uiState as PropertyListViewModel.UiState.Error).message)
                // An empty list shows this text only in Success. An empty list in Idle falls to
                // the else branch and draws an empty LazyColumn.
                properties.isEmpty() && uiState is PropertyListViewModel.UiState.Success ->
                    EmptyState(message = "You have not added any properties yet")
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Keys rows by id, so ids must be unique. The card's last argument is its
                    // delete callback, and that callback only marks the property for confirmation.
                    items(properties, key = { it.id }) { property ->
                        LandlordPropertyCard(property, navController) { propertyToDelete = property }
                    }
                }
            }
        }
    }

    // Every way of closing the dialog sets propertyToDelete to null. Confirm clears it first, then
    // calls deletePropertyV2 with loadMyProperties as its callback.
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
            dismissButton = { TextButton(onClick = { propertyToDelete = null }) { Text("Cancel") } }
        )
    }
}

/**
 * Properties marked for sale, filtered by location, price range and bedrooms; a tap opens the
 * purchase screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PropertiesForSaleScreen(
    navController: NavController,
    viewModel: PropertyListViewModel = hiltViewModel()
) {
    // The sale list comes from properties, a different flow from the propertiesV2 flow that
    // MyPropertiesScreen reads.
    val properties by viewModel.properties.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    // Each filter value lives in the view model, and the fields display what it holds.
    val location by viewModel.location.collectAsState()
    val minPrice by viewModel.minPrice.collectAsState()
    val maxPrice by viewModel.maxPrice.collectAsState()
    val bedrooms by viewModel.bedrooms.collectAsState()

    // Loads once on entry. After that, only the Search button calls loadPropertiesForSale on this
    // screen.
    LaunchedEffect(Unit) { viewModel.loadPropertiesForSale() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Properties for Sale") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)) {
            // Blank input, including spaces only, is stored as null, and the field then shows it
            // as empty.
            OutlinedTextField(
                value = location ?: "",
                onValueChange = { viewModel.setLocation(it.ifBlank { null }) },
                label = { Text("Location") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Text is parsed to a Double and shown back as a whole number. Typing 1500.5
                // stores 1500.5, but the field reads 1500. Text that fails to parse, such as 12a,
                // stores null and empties the field.
                OutlinedTextField(
                    value = minPrice?.toLong()?.toString() ?: "",
                    onValueChange = { viewModel.setMinPrice(it.toDoubleOrNull()) },
                    label = { Text("Min price") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.weight(1f)
                )
                // Uses the same parsing and display as the minimum price.
                OutlinedTextField(
                    value = maxPrice?.toLong()?.toString() ?: "",
                    onValueChange = { viewModel.setMaxPrice(it.toDoubleOrNull()) },
                    label = { Text("Max price") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.weight(1f)
                )
                // Parsed with toIntOrNull, so a decimal or any other non-integer stores null and
                // empties the field.
                OutlinedTextField(
                    value = bedrooms?.toString() ?: "",
                    onValueChange = { viewModel.setBedrooms(it.toIntOrNull()) },
                    label = { Text("Bedrooms") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.weight(1f)
                )
            }
            // Search reloads the sale list. The fields themselves only call the view model's
            // setters.
            Button(
                onClick = { viewModel.loadPropertiesForSale() },
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
            ) { Text("Search") }

            when {
                // Follows the same order as MyPropertiesScreen: Loading and Error show only while
                // the list is empty.
                uiState is PropertyListViewModel.UiState.Loading && properties.isEmpty() ->
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                uiState is PropertyListViewModel.UiState.Error && properties.isEmpty() ->
                    EmptyState(message = (uiState as PropertyListViewModel.UiState.Error).message)
                // An empty list in Success shows the sale message. An empty list in Idle falls
                // through and draws an empty list.
                properties.isEmpty() && uiState is PropertyListViewModel.UiState.Success ->
                    EmptyState(message = "No properties for sale", icon = Icons.Default.Sell)
                else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    items(properties, key = { it.id }) { property ->
                        Card(
                            modifier = Modifier.fillMaxWidth().clickable {
                                // Builds the purchase route from the tapped property's id.
                                navController.navigate(Screen.PropertyPurchase.createRoute(property.id))
                            }
                        ) {
                            Column(modifier = Modifier.padding(16.dp)) {
                                Text(property.title, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                                Text(property.location, color = Color.Gray, fontSize = 14.sp)
                                Text("${property.bedrooms} bedroom(s) - ${property.propertyType.displayName}", fontSize = 14.sp)
                                // salePrice is converted to an Int so %,d can group its digits.
                                // With a comma separator, a sale price of 7500000 reads Ksh
                                // 7,500,000.
                                Text(
                                    "Sale price: Ksh ${String.format("%,d", property.salePrice.toInt())}",
                                    color = MaterialTheme.colorScheme.primary,
                                    fontWeight = FontWeight.Medium
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
