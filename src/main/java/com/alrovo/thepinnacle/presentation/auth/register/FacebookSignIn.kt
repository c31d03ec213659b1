/*
 * Turns a Facebook LoginResult into a sign-in result through the view model's Facebook client,
 * then reports it tagged "facebook".
 */
package com.alrovo.thepinnacle.presentation.auth.register

import com.facebook.login.LoginResult

internal suspend fun handleFacebookSignIn(
    viewModel: RegisterViewModel,
    loginResult: LoginResult
) {
    val signInResult = viewModel.facebookAuthUiClient.onSignInResult(loginResult)
    viewModel.onSignInResult(signInResult, "facebook")
}
