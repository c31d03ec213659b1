/*
 * Lets a tenant choose a payment option for one property, shows the fee breakdown for it and
 * starts an M-Pesa payment by calling RetrofitClient.apiService directly with the stored auth
 * token. The breakdown is recomputed from baseRent and the chosen option on every recomposition.
 * The payment request sends the installment amount, not the total. A successful start stores the
 * checkout request id, which reveals a button that asks for the status of that payment; both calls
 * write their outcome into one message line.
 */
package com.alrovo.thepinnacle.presentation.tenant.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.RetrofitClient
import com.alrovo.thepinnacle.data.remote.dto.CheckPaymentStatusRequest
import com.alrovo.thepinnacle.data.remote.dto.InitiateRentPaymentRequest
import com.alrovo.thepinnacle.domain.model.PaymentBreakdown
import com.alrovo.thepinnacle.domain.model.PaymentOption
import kotlinx.coroutines.launch

/**
 * Pays a property's rent by M-Pesa, in full or in installments with the option's flexibility fee.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RentPaymentScreen(
    navController: NavController,
    propertyId: Int,
    propertyTitle: String,
    baseRent: Double
) {
    val context = LocalContext.current
    // Remembered, so one PreferencesManager serves every request made from this screen.
    val preferencesManager = remember { PreferencesManager(context) }
    // Requests run in this composition-bound scope, so they are cancelled if the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    // Defaults to full payment; choosing another option recomputes the breakdown below.
    var option by remember { mutableStateOf(PaymentOption.FULL_PAYMENT) }
    var phoneNumber by remember { mutableStateOf("") }
    var message by remember { mutableStateOf<String?>(null) }
    // Null until a payment start succeeds and never cleared afterwards, so a later failed attempt
    // keeps the earlier id and its status button.
    var checkoutRequestId by remember { mutableStateOf<String?>(null) }
    // Not remembered: it is recalculated on each recomposition, which keeps the shown fee, total
    // and installment values in step with option.
    val breakdown = PaymentBreakdown.calculate(baseRent, option)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Pay Rent", fontWeight = FontWeight.Bold) },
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
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(propertyTitle, fontWeight = FontWeight.Bold)
            Text("Monthly rent: KES $baseRent")
            // One radio row per PaymentOption entry, in declaration order; clicking a row's button
            // selects that entry.
            PaymentOption.entries.forEach { entry ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(selected = option == entry, onClick = { option = entry })
                    Column {
                        Text(entry.displayName)
                        Text(entry.description)
                    }
                }
            }
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text("Flexibility fee: KES ${breakdown.flexibilityFee}")
                    Text("Total: KES ${breakdown.totalAmount}")
                    Text("${breakdown.installmentCount} installment(s) of KES ${breakdown.installmentAmount}", fontWeight = FontWeight.Bold)
                }
            }
            OutlinedTextField(
                value = phoneNumber,
                onValueChange = { phoneNumber = it },
                label = { Text("M-Pesa phone number") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Button(
                onClick = {
                    scope.launch {
                        // The value of the try expression becomes message: the server's
                        // customerMessage or message on success, the body's message or a fallback
                        // on failure, or the exception text.
                        message = try {
                            // The token is sent as a Bearer header. paymentOption is the enum name
                            // in lower case, so FULL_PAYMENT is sent as full_payment, and amount
                            // is one installment while baseRent, fee, total and count describe the
                            // whole plan.
                            val response = RetrofitClient.apiService.initiateRentPayment(
                                "Bearer ${preferencesManager.getAuthToken()}",
                                InitiateRentPaymentRequest(
                                    propertyId = propertyId,
                                    paymentOption = option.name.lowercase(),
                                    phoneNumber = phoneNumber,
                                    amount = breakdown.installmentAmount,
                                    baseRent = baseRent,
                                    flexibilityFee = breakdown.flexibilityFee,
                                    totalAmount = breakdown.totalAmount,
                                    installmentCount = breakdown.installmentCount
                                )
                            )
                            val data = response.body()?.data
                            // Both a successful status and a non-null data payload are required; a
                            // successful response without data falls to the failure branch.
                            if (response.isSuccessful && data != null) {
                                checkoutRequestId = data.checkoutRequestId
                                // customerMessage is preferred, with data.message as the fallback;
                                // if both are null the message line disappears.
                                data.customerMessage ?: data.message
                            } else {
                                response.body()?.message ?: "Failed to initiate payment"
                            }
                        } catch (e: Exception) {
                            // Any exception becomes the message, and an exception without a
                            // message gives the generic text.
                            e.message ?: "An error occurred"
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                // The label shows the per-installment amount, the same amount that the request
                // sends.
                Text("Pay KES ${breakdown.installmentAmount}")
            }
            // Shown only once a checkout id exists; the id captured here is the one that gets
            // queried.
            checkoutRequestId?.let { checkoutId ->
                OutlinedButton(
                    onClick = {
                        scope.launch {
                            message = try {
                                val response = RetrofitClient.apiService.checkRentPaymentStatus(
                                    "Bearer ${preferencesManager.getAuthToken()}",
                                    CheckPaymentStatusRequest(checkoutId)
                                )
                                // A body with data gives the word Payment followed by its
                                // paymentStatus; otherwise the body's message, or a fallback when
                                // that is missing.
                                response.body()?.data?.let { "Payment ${it.paymentStatus}" }
                                    ?: response.body()?.message ?: "Failed to check payment status"
                            } catch (e: Exception) {
                                e.message ?: "An error occurred"
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Check Status")
                }
            }
            // One line shared by both calls; each new result replaces the one before.
            message?.let { Text(it) }
        }
    }
}
