/*
 * Wraps the view model as a no-argument callback that calls login.
 */
package com.alrovo.thepinnacle.presentation.auth.login

internal class LoginAction(private val receiver: LoginViewModel) : () -> Unit {
    operator override fun invoke() {
        receiver.login()
    }
}
