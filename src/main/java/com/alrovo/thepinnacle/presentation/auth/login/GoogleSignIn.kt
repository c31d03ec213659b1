package com.alrovo.thepinnacle.presentation.auth.login

import androidx.activity.result.ActivityResult

/**
 * A missing result intent, such as a cancelled picker, returns without calling the view model at
 * all.
 */
internal suspend fun handleGoogleSignIn(viewModel: LoginViewModel, result: ActivityResult) {
    // Without result data there is nothing to sign in with
    val intent = result.data ?: return

    // The intent is only handed on once it is known to be non-null.
    val signInResult = viewModel.googleAuthUiClient.signInWithIntent(intent)
    viewModel.onSignInResult(signInResult, "google")
}
