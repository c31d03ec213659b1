/*
 * Shows the app's name, a one-line description, its version name and its package name. The version
 * name is read from the package manager at runtime. The top bar's navigation icon comes from
 * NavigateUpIconContent.
 */
package com.alrovo.thepinnacle.presentation.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppInfoScreen(navController: NavController) {
    val context = LocalContext.current
    // The lookup is keyed on context, so it runs once and again only if the context changes. Flags
    // 0 ask for the basic package info only.
    val versionName = remember(context) {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("App Info", fontWeight = FontWeight.Bold) },
                navigationIcon = { NavigateUpIconContent(navController).invoke() }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text("The Pinnacle", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            Text("Find, rent, buy and manage properties, and talk to landlords and tenants.")
            // versionName can be null, and in that case the version line is left out.
            versionName?.let { Text("Version $it") }
            // The package name is shown in the muted onSurfaceVariant colour, below the other
            // lines.
            Text(context.packageName, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
