package com.alrovo.thepinnacle.presentation.landlord.verification_pending

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.VerificationState
import com.alrovo.thepinnacle.presentation.components.VerificationStatusBadge

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VerificationPendingScreen(
    navController: NavController,
    viewModel: VerificationPendingViewModel = hiltViewModel()
) {
    val verificationState by viewModel.verificationState.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Verification Status") },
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
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            when (val state = verificationState) {
                is VerificationPendingUiState.Loading -> CircularProgressIndicator()
                is VerificationPendingUiState.Error -> {
                    Text(state.message, color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center)
                }
                is VerificationPendingUiState.Success -> {
                    val status = state.verificationStatus
                    VerificationStatusBadge(status = status.status)
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = when (status.status) {
                            VerificationState.PENDING -> "Your documents are under review"
                            VerificationState.APPROVED -> "Your account is verified"
                            VerificationState.REJECTED -> "Your verification was rejected"
                        },
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        "Submitted: ${status.submittedAt}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    status.rejectionReason?.let {
                        Spacer(Modifier.height(8.dp))
                        Text("Reason: $it", color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center)
                    }
                    if (status.status == VerificationState.REJECTED) {
                        Spacer(Modifier.height(16.dp))
                        Button(
                            onClick = { navController.navigate("landlord_verification") },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text("Resubmit Documents")
                        }
                    }
                }
            }
            Spacer(Modifier.height(24.dp))
            OutlinedButton(onClick = viewModel::refresh, modifier = Modifier.fillMaxWidth()) {
                Text("Refresh")
            }
        }
    }
}
