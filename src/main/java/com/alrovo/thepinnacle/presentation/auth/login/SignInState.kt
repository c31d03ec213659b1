/*
 * Immutable snapshot of a sign-in attempt: success flag, optional error text, pending intent
 * sender, signed-in user data and the provider name.
 */
package com.alrovo.thepinnacle.presentation.auth.login

import android.content.IntentSender
import com.alrovo.thepinnacle.presentation.auth.google.UserData

data class SignInState(
    val isSignInSuccessful: Boolean = false,
    val signInError: String? = null,
    val signInIntent: IntentSender? = null,
    val userData: UserData? = null,
    val lastProvider: String? = null
)
