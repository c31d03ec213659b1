/*
 * Callable wrapper that passes every email string straight to RegisterViewModel.onEmailChange.
 */
package com.alrovo.thepinnacle.presentation.auth.register

class EmailChangeFunction(private val viewModel: RegisterViewModel) : (String) -> Unit {
    override fun invoke(email: String) {
        viewModel.onEmailChange(email)
    }

}
