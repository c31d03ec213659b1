/*
 * Entry activity that picks the first screen from two stored flags and hands that route to the
 * Compose navigation graph, inside the app theme.
 */
package com.alrovo.thepinnacle

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.presentation.navigation.RootNavGraph
import com.alrovo.thepinnacle.presentation.navigation.Screen
import com.alrovo.thepinnacle.ui.theme.ThePinnacleTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var preferencesManager: PreferencesManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First run shows onboarding; afterwards a stored session opens the main shell.
        val startDestination = runBlocking {
            when {
                !preferencesManager.isOnboardingCompleted().first() -> Screen.Onboarding.route
                !preferencesManager.isLoggedIn().first() -> Screen.Login.route
                else -> Screen.Main.route
            }
        }
        setContent {
            ThePinnacleTheme {
                RootNavGraph(navController = rememberNavController(), startDestination = startDestination)
            }
        }
    }
}
