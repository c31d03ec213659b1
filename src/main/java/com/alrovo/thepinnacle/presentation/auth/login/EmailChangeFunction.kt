/*
 * Wraps the view model as a callback that forwards each email edit.
 */
package com.alrovo.thepinnacle.presentation.auth.login

internal class EmailChangeFunction(private val receiver: LoginViewModel) : (String) -> Unit {
    override fun invoke(email: String) {
        receiver.onEmailChange(email)
    }
}
