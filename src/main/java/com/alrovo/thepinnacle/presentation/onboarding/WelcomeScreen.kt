/*
 * Shows a welcome message chosen by role and a Get Started button that opens Screen.Main,
 * navigating with popUpTo(0) inclusive.
 */
package com.alrovo.thepinnacle.presentation.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.alrovo.thepinnacle.presentation.components.PrimaryButton
import com.alrovo.thepinnacle.presentation.navigation.Screen

/**
 * role comes from the Welcome route argument and is empty when that argument is missing.
 */
@Composable
fun WelcomeScreen(navController: NavController, role: String) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Welcome to The Pinnacle",
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(16.dp))
        // Only the exact lower-case "landlord" gets the landlord text. Any other role, including
        // an empty one or "Landlord", gets the tenant text.
        Text(
            text = if (role == "landlord") "Your landlord account is ready. List and manage your properties."
            else "Your tenant account is ready. Find your next home.",
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(32.dp))
        PrimaryButton(
            text = "Get Started",
            onClick = {
                navController.navigate(Screen.Main.route) {
                    // popUpTo with the integer 0 uses the destination-id overload, not a route.
                    popUpTo(0) { inclusive = true }
                }
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
