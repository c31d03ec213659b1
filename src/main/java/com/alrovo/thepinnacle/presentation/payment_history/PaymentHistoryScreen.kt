/*
 * Collects three view-model flows (the fetch state, the payments cached on the device and a
 * refreshing flag) and renders one lazy list from them. The fetch state picks which payments are
 * listed: the server result on success, or the cached copy while loading and after an error, with
 * a spinner or error text placed above it. The top-bar refresh button calls refresh and is
 * disabled while a refresh runs. Each payment renders as a card of type, amount, status, optional
 * receipt and creation time.
 */
package com.alrovo.thepinnacle.presentation.payment_history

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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.Payment

/**
 * The user's payments from the server; when they cannot be fetched, the copy saved on the device
 * from the last fetch is shown under the error.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentHistoryScreen(
    navController: NavController,
    viewModel: PaymentHistoryViewModel = hiltViewModel()
) {
    val paymentState by viewModel.paymentState.collectAsState()
    val cachedPayments by viewModel.cachedPayments.collectAsState()
    val isRefreshing by viewModel.isRefreshing.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Payment History", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = { viewModel.refresh() }, enabled = !isRefreshing) {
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
            // The when both adds the header item for the state and yields the list to show, so the
            // spinner or error sits above the cards in the same list.
            val payments = when (val state = paymentState) {
                is PaymentHistoryUiState.Loading -> {
                    item { CircularProgressIndicator() }
                    // Cached payments stay listed under the spinner during a load, so loading does
                    // not blank the list.
                    cachedPayments
                }
                is PaymentHistoryUiState.Success -> state.paymentHistory.payments
                is PaymentHistoryUiState.Error -> {
                    item {
                        Text(state.message, color = MaterialTheme.colorScheme.error)
                        // The saved-payments note appears only when the cache has entries. With an
                        // empty cache only the error message shows, and the empty-state line
                        // follows it.
                        if (cachedPayments.isNotEmpty()) Text("Showing saved payments", color = Color.Gray)
                    }
                    cachedPayments
                }
            }
            // The empty text is held back while loading, so an empty cache shows just the spinner.
            // After an error with no cache, the empty text appears below the message.
            if (payments.isEmpty() && paymentState !is PaymentHistoryUiState.Loading) {
                item { Text("No payments yet", color = Color.Gray) }
            }
            // Payment ids are the item keys, so each id must be unique in the list, because
            // LazyColumn rejects duplicate keys.
            items(payments, key = { it.id }) { payment -> PaymentCard(payment) }
        }
    }
}

@Composable
private fun PaymentCard(payment: Payment) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            // The type gets its first character upper-cased, so a type of "rent" with amount 1500
            // reads "Rent · KES 1500". The amount is printed as is.
            Text(
                "${payment.paymentType.replaceFirstChar { it.uppercase() }} · KES ${payment.amount}",
                fontWeight = FontWeight.Bold
            )
            // The status value gets the same first-letter capitalisation as the type.
            Text("Status: ${payment.status.value.replaceFirstChar { it.uppercase() }}")
            // The receipt line is left out when mpesaReceiptNumber is null.
            payment.mpesaReceiptNumber?.let { Text("Receipt: $it") }
            // createdAt is shown as the string it already is, without reformatting.
            Text(payment.createdAt, color = Color.Gray)
        }
    }
}
