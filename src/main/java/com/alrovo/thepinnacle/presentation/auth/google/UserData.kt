/*
 * Holds a signed-in user's profile fields, with an optional ID token.
 */
package com.alrovo.thepinnacle.presentation.auth.google

data class UserData(
    val userId: String,
    val username: String?,
    val email: String?,
    val profilePictureUrl: String?,
    val idToken: String? = null
)
