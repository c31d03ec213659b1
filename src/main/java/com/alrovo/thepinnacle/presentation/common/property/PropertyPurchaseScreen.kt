/*
 * Runs the purchase flow in two phases, chosen by whether purchaseInitiation is null. Before
 * initiation, the screen shows a phone field and a button that checks the number locally and then
 * calls initiatePurchase. After initiation, it shows a card with the property, amount, customer
 * message and any receipt, followed by an outcome taken from uiState. A spinner and error text sit
 * below both phases. A DisposableEffect keyed on the view model gets its result from
 * PurchaseDisposable.
 */
package com.alrovo.thepinnacle.presentation.common.property

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * Buys a property for sale through an M-Pesa prompt: the buyer enters a phone number, the
 * purchase starts pending and its status is polled until paid, failed or cancelled.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PropertyPurchaseScreen(
    navController: NavController,
    propertyId: Int,
    viewModel: PropertyPurchaseViewModel = hiltViewModel()
) {
    // Four view model flows drive the screen. uiState gives progress and outcome, phoneNumber
    // feeds the field, purchaseInitiation picks the phase, and purchaseStatus supplies the
    // receipt.
    val uiState by viewModel.uiState.collectAsState()
    val phoneNumber by viewModel.phoneNumber.collectAsState()
    val initiation by viewModel.purchaseInitiation.collectAsState()
    val status by viewModel.purchaseStatus.collectAsState()
    // The validation message is kept on the screen, not in the view model, and every edit clears
    // it.
    val phoneError = remember { mutableStateOf<String?>(null) }

    // Keyed on viewModel, so the effect is set up once per view model instance. Its disposal runs
    // when the screen leaves composition or the instance changes.
    DisposableEffect(viewModel) {
        PurchaseDisposable(viewModel)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Buy Property") },
                navigationIcon = { PurchaseBackButton(navController)() }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Copied to a local val so the smart cast to non-null holds in the else branch. A
            // property delegated with by cannot be smart cast.
            val purchase = initiation
            if (purchase == null) {
                Text("Enter the M-Pesa number to pay from", style = MaterialTheme.typography.bodyLarge)
                OutlinedTextField(
                    value = phoneNumber,
                    onValueChange = {
                        phoneError.value = null
                        PhoneNumberSetter(viewModel)(it)
                    },
                    label = { Text("Phone Number") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    isError = phoneError.value != null,
                    supportingText = phoneError.value?.let { { Text(it) } }
                )
                // Blank input, spaces included, sets the error without calling the view model.
                // Otherwise the number is sent with surrounding spaces removed. The button is
                // disabled while uiState is Loading.
                Button(
                    onClick = {
                        if (phoneNumber.isBlank()) {
                            phoneError.value = "Please enter your phone number"
                        } else {
                            viewModel.initiatePurchase(propertyId, phoneNumber.trim())
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = uiState !is PropertyPurchaseViewModel.UiState.Loading
                ) {
                    Text("Buy Now")
                }
            } else {
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(purchase.property.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                        Text(purchase.property.location, style = MaterialTheme.typography.bodyMedium)
                        // Formats the amount the same way as the purchase list: converted to an
                        // Int, with digits grouped by the device locale.
                        Text("Amount: KES ${String.format("%,d", purchase.amount.toInt())}", style = MaterialTheme.typography.bodyMedium)
                        Text(purchase.customerMessage, style = MaterialTheme.typography.bodySmall)
                        // The receipt comes from purchaseStatus, not from the initiation. It shows
                        // only once that status carries a receipt number.
                        status?.mpesaReceiptNumber?.let { Text("Receipt: $it", style = MaterialTheme.typography.bodySmall) }
                    }
                }
                // Completed, failed and cancelled each show a final message. Any other state,
                // including Loading and Error, counts as pending and keeps the cancel button.
                when (uiState) {
                    is PropertyPurchaseViewModel.UiState.PurchaseCompleted -> {
                        Text("Purchase completed", style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.primary)
                        Button(
                            onClick = { navController.navigate(Screen.MyPurchases.route) },
                            modifier = Modifier.fillMaxWidth()
                        ) { Text("View My Purchases") }
                    }
                    is PropertyPurchaseViewModel.UiState.PurchaseFailed ->
                        Text("Payment failed", color = MaterialTheme.colorScheme.error)
                    is PropertyPurchaseViewModel.UiState.PurchaseCancelled ->
                        Text("Purchase cancelled", color = MaterialTheme.colorScheme.error)
                    else -> {
                        Text("Payment pending: complete the M-Pesa prompt on your phone")
                        // Cancels using the purchase id from the initiation. The button is
                        // disabled while uiState is Loading.
                        OutlinedButton(
                            onClick = { viewModel.cancelPurchase(purchase.purchaseId) },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = uiState !is PropertyPurchaseViewModel.UiState.Loading
                        ) { Text("Cancel Purchase") }
                    }
                }
            }
            // The spinner and error text sit outside both phases. They show under the form before
            // initiation and under the card after it.
            if (uiState is PropertyPurchaseViewModel.UiState.Loading) {
                CircularProgressIndicator()
            }
            (uiState as? PropertyPurchaseViewModel.UiState.Error)?.let {
                Text(it.message, color = MaterialTheme.colorScheme.error)
            }
        }
    }
}
