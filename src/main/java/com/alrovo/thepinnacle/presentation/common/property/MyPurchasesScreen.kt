/*
 * Renders two lists of property purchases from one view model: the purchases the user made, and
 * the sales of the user's own properties. Each public screen collects its own list, asks the view
 * model to load it once, and passes it to PurchaseList with a slot that draws the other party.
 * PurchaseList also reads the view model's uiState. Loading and error states therefore hide either
 * list.
 */
package com.alrovo.thepinnacle.presentation.common.property

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.PropertyPurchase
import com.alrovo.thepinnacle.presentation.components.EmptyState

/**
 * The properties the signed-in user has bought or started to buy.
 */
@Composable
fun MyPurchasesScreen(
    navController: NavController,
    viewModel: PropertyPurchaseViewModel = hiltViewModel()
) {
    // Collected as Compose state, so every new list the view model emits recomposes the screen. It
    // starts as whatever the StateFlow holds at that moment.
    val purchases by viewModel.purchases.collectAsState()
    // Keyed on Unit, the load runs once when the screen enters composition, not on each
    // recomposition. Leaving the screen and coming back runs it again.
    LaunchedEffect(Unit) { viewModel.loadMyPurchases() }
    // The trailing lambda fills PurchaseList's party slot, which is drawn as the last line of
    // every card. Here it names the seller.
    PurchaseList(navController, "My Purchases", purchases, viewModel, "No purchases yet") {
        Text("Seller: ${it.sellerName}", style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * The purchases other users made of the signed-in user's properties.
 */
@Composable
fun MySalesScreen(
    navController: NavController,
    viewModel: PropertyPurchaseViewModel = hiltViewModel()
) {
    val sales by viewModel.sales.collectAsState()
    LaunchedEffect(Unit) { viewModel.loadMySales() }
    // Uses the same list layout as the purchases screen. Only the list, the empty text and the
    // party line differ, and here the party line shows the buyer's name and phone.
    PurchaseList(navController, "My Sales", sales, viewModel, "No sales yet") {
        Text("Buyer: ${it.buyerName} ${it.buyerPhone}", style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * Holds the body shared by both screens. The when block checks uiState before it looks at the
 * list, so Loading or Error replaces the cards even if items already holds rows. For example, a
 * load that fails after rows were shown leaves only the error message on screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PurchaseList(
    navController: NavController,
    title: String,
    items: List<PropertyPurchase>,
    viewModel: PropertyPurchaseViewModel,
    emptyText: String,
    party: @Composable (PropertyPurchase) -> Unit
) {
    // Read here rather than passed in, so neither screen has to collect the state itself.
    val uiState by viewModel.uiState.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = { navController.navigateUp() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            when {
                uiState is PropertyPurchaseViewModel.UiState.Loading ->
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                uiState is PropertyPurchaseViewModel.UiState.Error ->
                    Text(
                        (uiState as PropertyPurchaseViewModel.UiState.Error).message,
                        modifier = Modifier.align(Alignment.Center).padding(16.dp),
                        color = MaterialTheme.colorScheme.error
                    )
                // Reached only when uiState is neither Loading nor Error. An empty list in any
                // other state shows emptyText.
                items.isEmpty() -> EmptyState(message = emptyText)
                else -> LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Rows are keyed by purchase id, so Compose keeps each card's identity when
                    // the list changes. Ids must be unique, because LazyColumn rejects duplicate
                    // keys.
                    items(items, key = { it.id }) { purchase ->
                        Card(modifier = Modifier.fillMaxWidth()) {
                            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                                Text(purchase.propertyTitle, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                                Text(purchase.propertyLocation, style = MaterialTheme.typography.bodyMedium)
                                // The price is converted to an Int so that %,d can group its
                                // digits by the device locale. With a comma separator, 1500000
                                // shows as KES 1,500,000.
                                Text("KES ${String.format("%,d", purchase.purchasePrice.toInt())}", style = MaterialTheme.typography.bodyMedium)
                                Text("Status: ${purchase.purchaseStatus.displayName}", style = MaterialTheme.typography.bodyMedium)
                                // The receipt line appears only when the purchase carries an
                                // M-Pesa receipt number. When that number is null, the line is
                                // left out.
                                purchase.mpesaReceiptNumber?.let { Text("Receipt: $it", style = MaterialTheme.typography.bodySmall) }
                                // Draws the caller's party line after the shared fields.
                                party(purchase)
                            }
                        }
                    }
                }
            }
        }
    }
}
