/*
 * Wraps the view model's phone-number setter as a (String) -> Unit value for callback parameters.
 */
package com.alrovo.thepinnacle.presentation.common.property

internal class PhoneNumberSetter(
    private val viewModel: PropertyPurchaseViewModel
) : Function1<String, Unit> {
    override fun invoke(phoneNumber: String) {
        viewModel.setPhoneNumber(phoneNumber)
    }
}
