package com.alrovo.thepinnacle.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.alrovo.thepinnacle.presentation.main.MainScreen
import com.alrovo.thepinnacle.presentation.onboarding.OnboardingScreen

/**
 * The app's outer graph: onboarding, sign-in and the other screens shown without the main shell,
 * and Screen.Main, the shell whose tabs run MainNavGraph.
 */
@Composable
fun RootNavGraph(navController: NavHostController, startDestination: String) {
    NavHost(navController = navController, startDestination = startDestination) {
        composable(Screen.Onboarding.route) {
            OnboardingScreen(onFinished = {
                navController.navigate(Screen.Login.route) {
                    popUpTo(Screen.Onboarding.route) { inclusive = true }
                }
            })
        }
        composable(Screen.Main.route) {
            MainScreen(baseController = navController)
        }
    }
}
