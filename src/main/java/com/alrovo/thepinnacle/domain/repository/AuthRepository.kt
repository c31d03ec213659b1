/*
 * Declares the authentication and profile contract. Nearly every call returns a Flow of Resource,
 * so its result is delivered as a stream of Resource values; completeLogin and logout return
 * nothing. An AuthResult comes from register, registerWithOtp, login, socialLogin, socialRegister
 * and selectRole, while the profile calls yield a User.
 */
package com.alrovo.thepinnacle.domain.repository

import android.net.Uri
import com.alrovo.thepinnacle.domain.model.AuthResult
import com.alrovo.thepinnacle.domain.model.User
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow

/**
 * Interface for Authentication operations
 */
interface AuthRepository {
    /**
     * role defaults to null, so registration can leave it unset, and selectRole is a separate call
     * that also yields an AuthResult.
     */
    suspend fun register(
        fullname: String,
        email: String,
        countryCode: String,
        phoneNumber: String,
        password: String,
        dateOfBirth: String,
        termsAgreed: Boolean,
        role: String? = null
    ): Flow<Resource<AuthResult>>

    /**
     * Takes the same fields as register plus an otp, but has no role parameter.
     */
    suspend fun registerWithOtp(
        fullname: String,
        email: String,
        countryCode: String,
        phoneNumber: String,
        password: String,
        dateOfBirth: String,
        termsAgreed: Boolean,
        otp: String
    ): Flow<Resource<AuthResult>>

    suspend fun sendVerificationOtp(email: String): Flow<Resource<Unit>>

    suspend fun verifyEmailOtp(email: String, otp: String): Flow<Resource<Boolean>>

    suspend fun login(email: String, password: String): Flow<Resource<AuthResult>>

    suspend fun forgotPassword(email: String): Flow<Resource<Unit>>

    suspend fun verifyResetToken(token: String): Flow<Resource<Boolean>>

    /**
     * token and currentPassword both default to null, and newPassword is the only required
     * argument, so either may be supplied alongside it.
     */
    suspend fun resetPassword(
        token: String? = null,
        currentPassword: String? = null,
        newPassword: String
    ): Flow<Resource<Unit>>

    suspend fun verifyPassword(password: String): Flow<Resource<Boolean>>

    suspend fun deleteAccount(password: String): Flow<Resource<Unit>>

    suspend fun selectRole(role: String): Flow<Resource<AuthResult>>

    suspend fun socialLogin(idToken: String, provider: String): Flow<Resource<AuthResult>>

    suspend fun socialRegister(
        idToken: String,
        provider: String,
        countryCode: String,
        phoneNumber: String,
        dateOfBirth: String,
        role: String,
        termsAgreed: Boolean
    ): Flow<Resource<AuthResult>>

    /**
     * Takes an AuthResult, the type emitted by the login and registration calls, and returns Unit
     * rather than a Flow.
     */
    suspend fun completeLogin(authResult: AuthResult)

    suspend fun getProfile(): Flow<Resource<User>>

    suspend fun updateProfile(fullname: String, countryCode: String, phoneNumber: String): Flow<Resource<User>>

    suspend fun uploadProfilePicture(imageUri: Uri): Flow<Resource<User>>

    suspend fun removeProfilePicture(): Flow<Resource<User>>

    suspend fun logout()
}
