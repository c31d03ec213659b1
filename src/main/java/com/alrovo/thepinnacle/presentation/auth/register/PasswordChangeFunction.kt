/*
 * Callable wrapper that passes every password string to RegisterViewModel.onPasswordChange.
 */
package com.alrovo.thepinnacle.presentation.auth.register

class PasswordChangeFunction(private val viewModel: RegisterViewModel) : (String) -> Unit {
    override fun invoke(password: String) {
        viewModel.onPasswordChange(password)
    }
}
