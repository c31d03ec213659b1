/*
 * Callable wrapper that passes every full-name string to RegisterViewModel.onFullnameChange.
 */
package com.alrovo.thepinnacle.presentation.auth.register

class FullnameChangeFunction(private val viewModel: RegisterViewModel) : (String) -> Unit {
    override fun invoke(fullname: String) {
        viewModel.onFullnameChange(fullname)
    }
}
