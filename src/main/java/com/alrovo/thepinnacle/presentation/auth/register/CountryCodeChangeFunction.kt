/*
 * Callable wrapper that forwards every country code string to
 * RegisterViewModel.onCountryCodeChange.
 */
package com.alrovo.thepinnacle.presentation.auth.register

class CountryCodeChangeFunction(private val viewModel: RegisterViewModel) : (String) -> Unit {
    override fun invoke(countryCode: String) {
        viewModel.onCountryCodeChange(countryCode)
    }
}
