/*
 * Converts a Google activity result into a sign-in result and reports it tagged "google".
 */
package com.alrovo.thepinnacle.presentation.auth.register

import androidx.activity.result.ActivityResult

internal suspend fun handleGoogleSignIn(
    viewModel: RegisterViewModel,
    result: ActivityResult
) {
    // A result with no data intent is dropped, so onSignInResult is never called for it.
    result.data?.let { intent ->
        val signInResult = viewModel.googleAuthUiClient.signInWithIntent(intent)
        viewModel.onSignInResult(signInResult, "google")
    }
}
