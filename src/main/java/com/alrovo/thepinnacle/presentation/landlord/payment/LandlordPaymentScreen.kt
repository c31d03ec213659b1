/*
 * Shows a registration-fee payment screen whose body is picked entirely from the view model's
 * paymentState, while the phone number also lives in the view model and comes back through
 * onPhoneNumberChange. The user types a number and taps Pay Now, which calls initiatePayment. The
 * screen then follows the state through Initiated and Checking to Success, Failed or Timeout. From
 * Failed or Timeout, Try Again calls resetState. The back arrow and the Continue button after
 * success both pop the back stack.
 */
package com.alrovo.thepinnacle.presentation.landlord.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.PaymentState
import com.alrovo.thepinnacle.presentation.components.AppTextField
import com.alrovo.thepinnacle.presentation.components.PaymentStatusBadge
import com.alrovo.thepinnacle.presentation.components.PrimaryButton

/**
 * The opt-in is required because TopAppBar is marked experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LandlordPaymentScreen(
    navController: NavController,
    viewModel: LandlordPaymentViewModel = hiltViewModel()
) {
    // Collecting both flows as Compose state makes every emission recompose the screen, and the
    // field shows phoneNumber only as the view model stores it.
    val paymentState by viewModel.paymentState.collectAsState()
    val phoneNumber by viewModel.phoneNumber.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Registration Payment") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                "Pay the landlord registration fee with M-Pesa",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold
            )
            // The field sits above the when, so it stays visible and editable in every payment
            // state, including Loading and Checking.
            AppTextField(
                value = phoneNumber,
                onValueChange = viewModel::onPhoneNumberChange,
                label = "M-Pesa Phone Number",
                modifier = Modifier.fillMaxWidth(),
                placeholder = "254712345678"
            )

            // Binding paymentState to a local val lets the branches smart-cast it, which a
            // delegated property would not allow.
            when (val state = paymentState) {
                is PaymentUiState.Idle, is PaymentUiState.Loading, is PaymentUiState.Error -> {
                    // Idle, Loading and Error share one layout, so the button stays in place.
                    // Error only adds its message above the button, and Loading only sets
                    // isLoading on the same button.
                    if (state is PaymentUiState.Error) {
                        Text(state.message, color = MaterialTheme.colorScheme.error)
                    }
                    PrimaryButton(
                        text = "Pay Now",
                        onClick = viewModel::initiatePayment,
                        modifier = Modifier.fillMaxWidth(),
                        isLoading = state is PaymentUiState.Loading
                    )
                }
                is PaymentUiState.Initiated -> {
                    // Initiated carries the initiation response rather than a payment status, so
                    // the badge here is fixed to PENDING.
                    Text(state.paymentResponse.customerMessage)
                    PaymentStatusBadge(status = PaymentState.PENDING)
                    Text("Enter your M-Pesa PIN on your phone. Waiting for confirmation...")
                }
                is PaymentUiState.Checking -> {
                    // Checking and Success take the badge from the status object that the state
                    // carries.
                    PaymentStatusBadge(status = state.paymentStatus.status)
                    Text("Waiting for confirmation...")
                }
                is PaymentUiState.Success -> {
                    PaymentStatusBadge(status = state.paymentStatus.status)
                    Text("Payment Successful", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                    // The receipt line is shown only when mpesaReceiptNumber is non-null.
                    state.paymentStatus.mpesaReceiptNumber?.let { Text("Receipt: $it") }
                    Button(onClick = { navController.popBackStack() }, modifier = Modifier.fillMaxWidth()) {
                        Text("Continue")
                    }
                }
                is PaymentUiState.Failed, is PaymentUiState.Timeout -> {
                    // Failed and Timeout share one branch, and only the message differs. Try Again
                    // calls resetState, not initiatePayment, so a new attempt still needs another
                    // Pay Now tap once the state leaves this branch.
                    Text(
                        if (state is PaymentUiState.Failed) "Payment failed" else "Payment not confirmed in time",
                        color = MaterialTheme.colorScheme.error
                    )
                    OutlinedButton(onClick = viewModel::resetState, modifier = Modifier.fillMaxWidth()) {
                        Text("Try Again")
                    }
                }
            }
        }
    }
}
