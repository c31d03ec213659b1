/*
 * Passes a Facebook LoginResult through the view model's Facebook client, then reports the result
 * under "facebook".
 */
package com.alrovo.thepinnacle.presentation.auth.login

import com.facebook.login.LoginResult

internal suspend fun handleFacebookSignIn(viewModel: LoginViewModel, loginResult: LoginResult) {
    val signInResult = viewModel.facebookAuthUiClient.onSignInResult(loginResult)
    viewModel.onSignInResult(signInResult, "facebook")
}
