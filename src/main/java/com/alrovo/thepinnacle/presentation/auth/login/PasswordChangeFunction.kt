/*
 * Wraps the view model as a callback that forwards each password edit.
 */
package com.alrovo.thepinnacle.presentation.auth.login

internal class PasswordChangeFunction(private val receiver: LoginViewModel) : (String) -> Unit {
    override fun invoke(password: String) {
        receiver.onPasswordChange(password)
    }
}
