/*
 * Shows the tenant's bills from TenantBillingViewModel, optionally narrowed to one tenancy by
 * tenantOwnershipId, with a summary card, a row for the load state and one card per bill. Bills
 * load when the screen enters and whenever the id changes, and the refresh action reloads the
 * bills and also requests the summary. Tapping a card stores it as the selected billing, which
 * opens a details dialog until the selection is cleared. A card's pay button navigates to the
 * payment route for that bill's id.
 */
package com.alrovo.thepinnacle.presentation.tenant.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.Billing
import com.alrovo.thepinnacle.domain.model.BillingStatus
import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * The tenant's bills, optionally for one tenancy, under a summary of what is pending, paid and
 * overdue. Tapping a bill shows its details; an unpaid one can be paid.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TenantBillingScreen(
    navController: NavController,
    tenantOwnershipId: Int? = null,
    viewModel: TenantBillingViewModel = hiltViewModel()
) {
    // All four values are view model flows collected as state, so loads and selection changes
    // recompose this screen.
    val bills by viewModel.bills.collectAsState()
    val summary by viewModel.billingSummary.collectAsState()
    val selectedBilling by viewModel.selectedBilling.collectAsState()
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on the id, so the bills reload when it changes; a null id is passed to loadTenantBills
    // as it is.
    LaunchedEffect(tenantOwnershipId) {
        viewModel.loadTenantBills(tenantOwnershipId)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("My Bills", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = {
                        viewModel.loadTenantBills(tenantOwnershipId)
                        viewModel.loadBillingSummary()
                    }) {
                        Icon(Icons.Default.Refresh, contentDescription = "Refresh")
                    }
                }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The summary card appears only once the view model holds a summary; a null summary
            // leaves it out.
            summary?.let { s ->
                item {
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            Text("Summary", fontWeight = FontWeight.Bold)
                            Text("Pending: ${s.pendingCount} (KES ${s.totalPending})")
                            Text("Paid: ${s.paidCount} (KES ${s.totalPaid})")
                            Text("Overdue: ${s.overdueCount} (KES ${s.totalOverdue})")
                        }
                    }
                }
            }
            // Loading adds a spinner and Error adds its message as extra items; in any other state
            // an empty list gets the placeholder. The bill items below are added in every state,
            // so bills already loaded stay visible under a spinner or an error.
            when (val state = uiState) {
                is TenantBillingViewModel.UiState.Loading -> item { CircularProgressIndicator() }
                is TenantBillingViewModel.UiState.Error -> item {
                    Text(state.message, color = MaterialTheme.colorScheme.error)
                }
                else -> if (bills.isEmpty()) item { Text("No bills yet", color = Color.Gray) }
            }
            // Bill ids are the keys, which LazyColumn requires to be unique; they keep each card's
            // position and state across reloads.
            items(bills, key = { it.id }) { bill ->
                BillCard(
                    bill = bill,
                    onClick = { viewModel.selectBilling(bill) },
                    onPay = { navController.navigate(Screen.TenantPayment.createRoute(bill.id)) }
                )
            }
        }
    }

    // A non-null selection opens the dialog; dismissing it or pressing Close clears the selection
    // through the view model, which removes the dialog.
    selectedBilling?.let { bill ->
        AlertDialog(
            onDismissRequest = { viewModel.clearSelectedBilling() },
            title = { Text("${bill.billingType.toDisplayString()} Bill") },
            text = {
                Column {
                    Text("Amount: KES ${bill.amount}")
                    // Without an end date the period shows only the start; with one it reads
                    // start, then "to", then the end.
                    Text("Period: ${bill.billingPeriodStart}" + (bill.billingPeriodEnd?.let { " to $it" } ?: ""))
                    Text("Due: ${bill.dueDate}")
                    Text("Status: ${bill.status.toDisplayString()}")
                    // The property, paid date and receipt lines appear only when those fields are
                    // non-null.
                    bill.propertyName?.let { Text("Property: $it") }
                    bill.paidDate?.let { Text("Paid on: $it") }
                    bill.transactionId?.let { Text("Receipt: $it") }
                }
            },
            confirmButton = {
                TextButton(onClick = { viewModel.clearSelectedBilling() }) { Text("Close") }
            }
        )
    }
}

/**
 * A tappable card for one bill: onClick selects the bill, and onPay is offered only for bills that
 * can still be paid.
 */
@Composable
private fun BillCard(bill: Billing, onClick: () -> Unit, onPay: () -> Unit) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("${bill.billingType.toDisplayString()} · KES ${bill.amount}", fontWeight = FontWeight.Bold)
            bill.propertyName?.let { Text(it, color = Color.Gray) }
            Text("Due ${bill.dueDate}")
            Text("Status: ${bill.status.toDisplayString()}")
            // Pay Now shows for every status except PAID and CANCELLED; a click on it goes to
            // onPay instead of the card's onClick.
            if (bill.status != BillingStatus.PAID && bill.status != BillingStatus.CANCELLED) {
                Button(onClick = onPay) { Text("Pay Now") }
            }
        }
    }
}
