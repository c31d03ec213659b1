/*
 * Wraps the view model as a callback that starts Google sign-in.
 */
package com.alrovo.thepinnacle.presentation.auth.login

internal class SignInWithGoogleAction(private val receiver: LoginViewModel) : () -> Unit {
    operator override fun invoke() {
        receiver.signInWithGoogle()
    }
}
