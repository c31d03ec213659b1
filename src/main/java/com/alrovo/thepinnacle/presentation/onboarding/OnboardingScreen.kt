/*
 * Defines the fixed onboarding pages and a screen that shows one at a time, keeping the current
 * page index in local state. Next moves to the following page. On the last page the same button
 * reads Get Started. Both it and Skip run one finish action, which tells the view model onboarding
 * is done and then calls onFinished; the root graph uses onFinished to open Login.
 */
package com.alrovo.thepinnacle.presentation.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apartment
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Order here is display order. Only the first page sets isLogo, which enlarges its icon and title.
 */
val onboardingPages = listOf(
    OnboardingPage(
        title = "The Pinnacle",
        description = "Rent, buy and manage property in one place.",
        icon = Icons.Default.Apartment,
        backgroundColor = Color(0xFF3700B3),
        isLogo = true
    ),
    OnboardingPage(
        title = "Find your next home",
        description = "Browse properties, save the ones you like and book a viewing.",
        icon = Icons.Default.Home,
        backgroundColor = Color(0xFF018786)
    ),
    OnboardingPage(
        title = "Pay and manage with ease",
        description = "Landlords list properties and tenants pay rent by M-Pesa.",
        icon = Icons.Default.Payments,
        backgroundColor = Color(0xFF6200EE)
    )
)

@Composable
fun OnboardingScreen(
    onFinished: () -> Unit,
    viewModel: OnboardingViewModel = hiltViewModel()
) {
    // The index starts at 0 and only the Next button increases it.
    var index by remember { mutableIntStateOf(0) }
    val page = onboardingPages[index]
    // isLast guards the increment below, so index never passes lastIndex and
    // onboardingPages[index] stays in range; with three pages, lastIndex is 2.
    val isLast = index == onboardingPages.lastIndex
    // Completion is recorded before onFinished navigates away. Skip and Get Started share this
    // action, so skipping also counts as completing onboarding.
    val finish = {
        viewModel.completeOnboarding()
        onFinished()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(page.backgroundColor)
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The logo page's icon is 120dp and the other pages' icons are 96dp.
        Icon(
            imageVector = page.icon,
            contentDescription = null,
            tint = Color.White,
            modifier = Modifier.size(if (page.isLogo) 120.dp else 96.dp)
        )
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = page.title,
            style = if (page.isLogo) MaterialTheme.typography.headlineLarge else MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
            color = Color.White,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = page.description,
            style = MaterialTheme.typography.bodyLarge,
            color = Color.White,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(48.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextButton(onClick = finish) {
                Text("Skip", color = Color.White)
            }
            // The counter is one-based: index 0 of three pages shows 1 / 3.
            Text("${index + 1} / ${onboardingPages.size}", color = Color.White)
            // At index 2 of three pages isLast is true, so the tap finishes instead of
            // incrementing.
            Button(onClick = { if (isLast) finish() else index++ }) {
                Text(if (isLast) "Get Started" else "Next")
            }
        }
    }
}
