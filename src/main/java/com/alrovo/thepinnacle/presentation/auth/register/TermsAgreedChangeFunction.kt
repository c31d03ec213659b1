/*
 * Callable wrapper that forwards the terms-agreed Boolean to
 * RegisterViewModel.onTermsAgreedChange.
 */
package com.alrovo.thepinnacle.presentation.auth.register

class TermsAgreedChangeFunction(private val viewModel: RegisterViewModel) : (Boolean) -> Unit {
    override fun invoke(termsAgreed: Boolean) {
        viewModel.onTermsAgreedChange(termsAgreed)
    }
}
