/*
 * Holds one user's account data as immutable fields, and profilePicture and createdAt default to
 * null when omitted.
 */
package com.alrovo.thepinnacle.domain.model

data class User(
    val id: Int,
    val fullname: String,
    val email: String,
    val countryCode: String,
    val phoneNumber: String,
    val dateOfBirth: String,
    val role: UserRole,
    val isActive: Boolean,
    val profilePicture: String? = null,
    val createdAt: String? = null
)
