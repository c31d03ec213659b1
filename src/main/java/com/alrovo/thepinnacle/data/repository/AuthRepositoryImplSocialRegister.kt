package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.remote.dto.SocialRegisterRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.data.util.toDomain
import com.alrovo.thepinnacle.data.util.toEntity
import com.alrovo.thepinnacle.domain.model.AuthResult
import com.alrovo.thepinnacle.util.Resource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits Loading first, then exactly one Success or Error; the flow is cold, so each collection
 * sends a new registration request.
 */
private fun AuthRepositoryImpl.socialRegisterFlow(idToken: String, provider: String, countryCode: String, phoneNumber: String, dateOfBirth: String, role: String, termsAgreed: Boolean): Flow<Resource<AuthResult>> =
    flow {
        emit(Resource.Loading())
        try {
            val response = apiService.socialRegister(
                SocialRegisterRequestDto(
                    idToken = idToken,
                    provider = provider,
                    countryCode = countryCode,
                    phoneNumber = phoneNumber,
                    dateOfBirth = dateOfBirth,
                    role = role,
                    termsAgreed = termsAgreed
                )
            )
            if (response.isSuccessful && response.body()?.success == true) {
                // Reached only when success is true; a success body with null data throws here and
                // is reported through the catch as an error.
                val data = response.body()!!.data!!
                // The session is only stored locally once no further verification is pending
                if (!data.verificationRequired) {
                    // Token, role and id are saved before the user row, so a failure partway can
                    // leave some preferences written without the cached user.
                    preferencesManager.saveAuthToken(data.token)
                    preferencesManager.saveUserRole(data.user.role)
                    preferencesManager.saveUserId(data.user.id.toString())
                    userDao.insertUser(data.user.toEntity())
                    emit(Resource.Success(data.toDomain()))
                } else {
                    // Still a Success: the caller reads verificationRequired from the result to
                    // continue verification, and nothing is stored locally.
                    emit(Resource.Success(data.toDomain()))
                }
            } else {
                // Prefers the server's message; an HTTP error usually has no parsed body, giving
                // the fixed text.
                emit(Resource.Error(response.body()?.message ?: "Social registration failed"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }
