/*
 * Builds the root NavHost on the caller's controller. It maps each Screen route to one screen
 * composable and passes that same controller down, so screens navigate within this graph. Routes
 * that carry values read them from the back stack entry's arguments, and some declare them as
 * nullable strings that default to null. The password-reset route can also be opened from a deep
 * link that supplies its token. The email verification step takes the RegisterViewModel scoped to
 * the Register entry instead of its own, so Register has to stay on the back stack beneath it.
 */
package com.alrovo.thepinnacle.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.alrovo.thepinnacle.presentation.advertisement.AdvertisementScreen
import com.alrovo.thepinnacle.presentation.auth.login.LoginScreen
import com.alrovo.thepinnacle.presentation.auth.register.EmailVerificationScreen
import com.alrovo.thepinnacle.presentation.auth.register.RegisterScreen
import com.alrovo.thepinnacle.presentation.auth.register.RegisterViewModel
import com.alrovo.thepinnacle.presentation.auth.roleselection.NewRoleSelectionScreen
import com.alrovo.thepinnacle.presentation.auth.social.SocialAuthDetailsScreen
import com.alrovo.thepinnacle.presentation.landlord.payment.LandlordPaymentScreen
import com.alrovo.thepinnacle.presentation.landlord.verification.LandlordVerificationScreen
import com.alrovo.thepinnacle.presentation.landlord.verification_pending.VerificationPendingScreen
import com.alrovo.thepinnacle.presentation.main.MainScreen
import com.alrovo.thepinnacle.presentation.notifications.NotificationsScreen
import com.alrovo.thepinnacle.presentation.onboarding.OnboardingScreen
import com.alrovo.thepinnacle.presentation.onboarding.RoleSelectionScreen
import com.alrovo.thepinnacle.presentation.onboarding.WelcomeScreen
import com.alrovo.thepinnacle.presentation.settings.ForgotPasswordScreen
import com.alrovo.thepinnacle.presentation.settings.ResetPasswordScreen
import com.alrovo.thepinnacle.presentation.settings.TokenResetPasswordScreen
import com.alrovo.thepinnacle.presentation.settings.AppInfoScreen
import com.alrovo.thepinnacle.presentation.settings.DeleteAccountScreen
import com.alrovo.thepinnacle.presentation.settings.PasswordVerificationScreen
import com.alrovo.thepinnacle.presentation.settings.SettingsScreen

/**
 * The app's outer graph: onboarding, sign-in and the other screens shown without the main shell,
 * and Screen.Main, the shell whose tabs run MainNavGraph.
 */
@Composable
fun RootNavGraph(navController: NavHostController, startDestination: String) {
    // startDestination comes from the caller, so the first screen shown is decided outside this
    // graph.
    NavHost(navController = navController, startDestination = startDestination) {
        composable(Screen.Onboarding.route) {
            OnboardingScreen(onFinished = {
                navController.navigate(Screen.Login.route) {
                    // Onboarding is popped, inclusive, as Login opens, so Back from Login does not
                    // return to the onboarding pages.
                    popUpTo(Screen.Onboarding.route) { inclusive = true }
                }
            })
        }
        composable(Screen.Notifications.route) { NotificationsScreen(navController = navController) }
        composable(Screen.Main.route) {
            MainScreen(baseController = navController)
        }
        composable(Screen.Login.route) { LoginScreen(navController = navController) }
        composable(Screen.Register.route) { RegisterScreen(navController = navController) }
        composable(Screen.EmailVerification.route) { entry ->
            val registerEntry = remember(entry) { navController.getBackStackEntry(Screen.Register.route) }
            EmailVerificationScreen(
                navController = navController,
                email = entry.arguments?.getString("email").orEmpty(),
                viewModel = hiltViewModel<RegisterViewModel>(registerEntry)
            )
        }
        // Each listed argument is an optional nullable string with a null default, so it may be
        // left out of the route and then reads as null.
        composable(
            route = Screen.NewRoleSelection.route,
            arguments = listOf("idToken", "provider", "fullname", "email", "countryCode", "phoneNumber", "password", "dateOfBirth", "termsAgreed").map { name ->
                navArgument(name) {
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                }
            }
        ) { entry ->
            val args = entry.arguments
            NewRoleSelectionScreen(
                navController = navController,
                isSocial = args?.getString("isSocial") == "true",
                idToken = args?.getString("idToken"),
                provider = args?.getString("provider"),
                countryCode = args?.getString("countryCode"),
                phoneNumber = args?.getString("phoneNumber"),
                dateOfBirth = args?.getString("dateOfBirth"),
                termsAgreed = args?.getString("termsAgreed") == "true"
            )
        }
        composable(Screen.RoleSelection.route) { RoleSelectionScreen(navController = navController) }
        // A missing role becomes an empty string, which WelcomeScreen shows with the tenant text.
        composable(Screen.Welcome.route) { entry ->
            WelcomeScreen(navController = navController, role = entry.arguments?.getString("role").orEmpty())
        }
        // photoUrl is the only declared argument here and is optional, so it reaches the screen as
        // null when absent, while the other values fall back to empty strings.
        composable(
            route = Screen.SocialAuthDetails.route,
            arguments = listOf(navArgument("photoUrl") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            })
        ) { entry ->
            val args = entry.arguments
            SocialAuthDetailsScreen(
                navController = navController,
                idToken = args?.getString("idToken").orEmpty(),
                provider = args?.getString("provider").orEmpty(),
                fullname = args?.getString("fullname").orEmpty(),
                email = args?.getString("email").orEmpty(),
                photoUrl = args?.getString("photoUrl")
            )
        }
        composable(Screen.ForgotPassword.route) { ForgotPasswordScreen(navController = navController) }
        // Besides normal navigation, this route matches the app's reset-password deep link, whose
        // token query parameter fills the token argument; a missing token becomes an empty string.
        composable(
            route = Screen.TokenResetPassword.route,
            deepLinks = listOf(navDeepLink { uriPattern = "thepinnacle://reset-password?token={token}" })
        ) { entry ->
            TokenResetPasswordScreen(navController = navController, token = entry.arguments?.getString("token").orEmpty())
        }
        composable(Screen.ResetPassword.route) { ResetPasswordScreen(navController = navController) }
        // token and userId are both optional and reach the screen as null when absent, unlike the
        // routes above that apply orEmpty.
        composable(
            route = Screen.LandlordVerification.route,
            arguments = listOf("token", "userId").map { name ->
                navArgument(name) {
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                }
            }
        ) { entry ->
            LandlordVerificationScreen(
                navController = navController,
                token = entry.arguments?.getString("token"),
                userId = entry.arguments?.getString("userId")
            )
        }
        composable(Screen.VerificationPending.route) { VerificationPendingScreen(navController = navController) }
        composable(Screen.LandlordPayment.route) { LandlordPaymentScreen(navController = navController) }
        composable(Screen.Advertisement.route) { AdvertisementScreen(navController = navController) }
        composable(Screen.Settings.route) { SettingsScreen(navController = navController) }
        composable(Screen.AppInfo.route) { AppInfoScreen(navController = navController) }
        composable(Screen.DeleteAccount.route) { DeleteAccountScreen(navController = navController) }
        composable(Screen.PasswordVerification.route) { PasswordVerificationScreen(navController = navController) }
    }
}
