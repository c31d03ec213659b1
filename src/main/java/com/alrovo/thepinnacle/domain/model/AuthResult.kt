/*
 * Pairs a User with a token and a verification flag that defaults to false.
 */
package com.alrovo.thepinnacle.domain.model

data class AuthResult(
    val user: User,
    val token: String,
    val verificationRequired: Boolean = false
)
