/*
 * Callable wrapper that forwards every phone number string to
 * RegisterViewModel.onPhoneNumberChange.
 */
package com.alrovo.thepinnacle.presentation.auth.register

class PhoneNumberChangeFunction(private val viewModel: RegisterViewModel) : (String) -> Unit {
    override fun invoke(phoneNumber: String) {
        viewModel.onPhoneNumberChange(phoneNumber)
    }
}
