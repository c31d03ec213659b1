/*
 * Shows one bill from TenantBillingViewModel and lets the tenant start an M-Pesa payment or ask
 * for paybill details. Three view-model StateFlows, selectedBilling, paybillDetails and uiState,
 * are collected as Compose state, so each update from the view model recomposes the screen. The
 * phone number is held only in local remembered state. The bill is loaded once for each billingId
 * by a LaunchedEffect and loaded again by "Check Status". Each action passes billingId rather than
 * the loaded bill's own id. All actions share one uiState, so the single status slot under the
 * bill shows whatever state uiState holds last.
 */
package com.alrovo.thepinnacle.presentation.tenant.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.BillingStatus

/**
 * Pays one bill by M-Pesa STK push to the given phone, or shows the paybill details for paying by
 * hand. The bill's status is read again with "Check Status".
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TenantPaymentScreen(
    navController: NavController,
    billingId: Int,
    viewModel: TenantBillingViewModel = hiltViewModel()
) {
    val billing by viewModel.selectedBilling.collectAsState()
    val paybillDetails by viewModel.paybillDetails.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    // Held with remember rather than rememberSaveable, so the typed number is lost when the
    // activity is recreated.
    var phoneNumber by remember { mutableStateOf("") }

    // Keyed on billingId: the load runs again only when the screen is given a different id, not on
    // every recomposition.
    LaunchedEffect(billingId) {
        viewModel.loadBillingById(billingId)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Pay Bill", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Until selectedBilling holds a bill, neither the bill card nor the phone field and
            // pay button is drawn, but the status slot and both outlined buttons below are.
            billing?.let { bill ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        // The amount is printed with its own toString and no formatting, after the
                        // display name of the billing type.
                        Text("${bill.billingType.toDisplayString()} · KES ${bill.amount}", fontWeight = FontWeight.Bold)
                        bill.propertyName?.let { Text(it) }
                        Text("Due ${bill.dueDate}")
                        Text("Bill status: ${bill.status.toDisplayString()}")
                    }
                }
                // The payment controls are hidden only for PAID; every other status keeps them on
                // screen.
                if (bill.status != BillingStatus.PAID) {
                    OutlinedTextField(
                        value = phoneNumber,
                        onValueChange = { phoneNumber = it },
                        label = { Text("M-Pesa phone number") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // The button is disabled only while uiState is Loading, which stops a second
                    // tap during a request; the phone number is passed exactly as typed.
                    Button(
                        onClick = { viewModel.initiatePayment(billingId, phoneNumber) },
                        enabled = uiState !is TenantBillingViewModel.UiState.Loading,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("Pay with M-Pesa")
                    }
                }
            }

            // Copying uiState into a local val lets the smart casts work on the delegated
            // property. Any state not listed here draws nothing.
            when (val state = uiState) {
                is TenantBillingViewModel.UiState.Loading -> CircularProgressIndicator()
                is TenantBillingViewModel.UiState.Error -> Text(state.message, color = MaterialTheme.colorScheme.error)
                is TenantBillingViewModel.UiState.PaymentInitiated -> Text(state.message)
                else -> Unit
            }

            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Reloads the same bill, which refreshes the "Bill status" line in the card above.
                OutlinedButton(onClick = { viewModel.loadBillingById(billingId) }, modifier = Modifier.fillMaxWidth()) {
                    Text("Check Status")
                }
                // The result appears in the card below once the view model fills paybillDetails,
                // and it stays shown from then on.
                OutlinedButton(onClick = { viewModel.getPaybillDetails(billingId) }, modifier = Modifier.fillMaxWidth()) {
                    Text("Pay via Paybill")
                }
            }

            paybillDetails?.let { details ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text("Paybill: ${details.paybillNumber}", fontWeight = FontWeight.Bold)
                        Text("Account: ${details.accountNumber}")
                        Text("Amount: KES ${details.amount}")
                        // Each instruction is drawn as its own line, in list order.
                        details.instructions.forEach { Text(it) }
                    }
                }
            }
        }
    }
}
