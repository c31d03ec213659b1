/*
 * No-argument callable that starts the view model's Google sign-in flow each time it is invoked.
 */
package com.alrovo.thepinnacle.presentation.auth.register

class GoogleSignInFunction(private val viewModel: RegisterViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.signInWithGoogle()
    }
}
