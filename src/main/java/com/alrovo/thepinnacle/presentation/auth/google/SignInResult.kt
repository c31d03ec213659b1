package com.alrovo.thepinnacle.presentation.auth.google

/**
 * Outcome of a provider sign-in: the user's data on success, or the reason it failed.
 */
data class SignInResult(
    val data: UserData?,
    val errorMessage: String?
)
