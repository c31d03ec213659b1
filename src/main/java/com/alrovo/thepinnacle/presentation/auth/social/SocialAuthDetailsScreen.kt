/*
 * Collects the country code, phone number, date of birth and terms agreement that a social sign-in
 * lacks, then forwards them with the provider's token and profile fields to role selection. Each
 * input lives in a view-model flow. The screen collects that flow as Compose state and writes
 * changes back through the model's change handlers, so the model owns the values and the
 * composable only mirrors them. On Continue, validateAndProceed receives the token and profile
 * values passed into this screen. Navigation happens only when it returns a non-null result, and
 * every route argument is read from that result.
 */
package com.alrovo.thepinnacle.presentation.auth.social

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.presentation.auth.register.RegisterBackButton
import com.alrovo.thepinnacle.presentation.components.AppTextField
import com.alrovo.thepinnacle.presentation.components.PrimaryButton
import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * The details a Google or Facebook account does not supply, collected before the role is chosen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SocialAuthDetailsScreen(
    navController: NavController,
    idToken: String,
    provider: String,
    fullname: String,
    email: String,
    photoUrl: String?,
    viewModel: SocialAuthDetailsViewModel = hiltViewModel()
) {
    // Each collectAsState turns a model flow into Compose state, so a change in the model
    // recomposes only the parts that read that value.
    val countryCode by viewModel.countryCode.collectAsState()
    val phoneNumber by viewModel.phoneNumber.collectAsState()
    val dateOfBirth by viewModel.dateOfBirth.collectAsState()
    val termsAgreed by viewModel.termsAgreed.collectAsState()
    val validationError by viewModel.validationError.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Complete Your Profile") },
                navigationIcon = { RegisterBackButton(navController) }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(24.dp)
        ) {
            // Name and email come in as parameters and are shown as plain text, so the user cannot
            // change them on this screen.
            Text(fullname, style = MaterialTheme.typography.titleMedium)
            Text(email, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(24.dp))
            Row {
                // The code field is fixed at 96dp; fillMaxWidth on the phone field then takes
                // whatever width is left after the code field and the 8dp gap.
                AppTextField(
                    value = countryCode,
                    onValueChange = viewModel::onCountryCodeChange,
                    label = "Code",
                    modifier = Modifier.width(96.dp)
                )
                Spacer(Modifier.width(8.dp))
                AppTextField(
                    value = phoneNumber,
                    onValueChange = viewModel::onPhoneNumberChange,
                    label = "Phone Number",
                    modifier = Modifier.fillMaxWidth()
                )
            }
            Spacer(Modifier.height(12.dp))
            // The date is kept as free text. The placeholder is only a hint, and nothing on this
            // screen parses or checks the format.
            AppTextField(
                value = dateOfBirth,
                onValueChange = viewModel::onDateOfBirthChange,
                label = "Date of Birth",
                placeholder = "YYYY-MM-DD",
                modifier = Modifier.fillMaxWidth()
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = termsAgreed, onCheckedChange = viewModel::onTermsAgreedChange)
                Text("I agree to the terms and conditions")
            }
            // Drawn only while the model's error flow holds a non-null message, so it disappears
            // as soon as the model clears it.
            validationError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Spacer(Modifier.height(16.dp))
            // When validateAndProceed returns null nothing happens here, and the screen stays put
            // with whatever validationError now holds. Route arguments come from the returned
            // details, not from this screen's parameters, so the next screen gets exactly what the
            // model handed back. agreedToTerms is passed as its string form and isSocial as the
            // literal "true".
            PrimaryButton(
                text = "Continue",
                onClick = {
                    viewModel.validateAndProceed(idToken, provider, fullname, email, photoUrl)?.let { details ->
                        navController.navigate(
                            Screen.NewRoleSelection.createRoute(
                                idToken = details.idToken,
                                provider = details.provider,
                                fullname = details.fullname,
                                email = details.email,
                                countryCode = details.countryCode,
                                phoneNumber = details.phoneNumber,
                                dateOfBirth = details.dateOfBirth,
                                termsAgreed = details.agreedToTerms.toString(),
                                isSocial = "true"
                            )
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
