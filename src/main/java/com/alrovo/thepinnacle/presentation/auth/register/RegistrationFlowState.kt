package com.alrovo.thepinnacle.presentation.auth.register

/**
 * What a registration has gathered so far before the account is created.
 */
sealed class RegistrationFlowState {
    /**
     * A social sign-in plus the details the provider does not supply.
     */
    data class SocialDetailsCollected(
        val idToken: String,
        val provider: String,
        val fullname: String,
        val email: String,
        val profilePicUrl: String?,
        val countryCode: String,
        val phoneNumber: String,
        val dateOfBirth: String,
        val agreedToTerms: Boolean
    ) : RegistrationFlowState()
}
