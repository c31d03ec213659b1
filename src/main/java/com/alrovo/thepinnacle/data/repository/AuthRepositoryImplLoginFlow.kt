package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.remote.dto.LoginRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.data.util.toDomain
import com.alrovo.thepinnacle.data.util.toEntity
import com.alrovo.thepinnacle.domain.model.AuthResult
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<AuthResult>>.loginFlow(
    email: String,
    password: String,
    repository: AuthRepositoryImpl
) {
    try {
        Resource.Loading<AuthResult>().also { emit(it) }
        val response = repository.apiService.login(LoginRequestDto(email, password))
        val body = response.body()
        // An HTTP error, a missing body or a false success flag each give a single Error. The
        // early return keeps Success from following it.
        if (!response.isSuccessful || body == null || !body.success) {
            emit(Resource.Error(body?.message ?: "Login failed"))
            return
        }

        // A successful response without data fails here and is reported through the exception handler
        val authData = body.data!!
        // When verification is still required, nothing is stored locally, but Success is still
        // emitted so the caller can continue verification.
        if (!authData.verificationRequired) {
            repository.preferencesManager.saveAuthToken(authData.token)
            repository.preferencesManager.saveUserRole(authData.user.role)
            // The numeric id is stored as a string.
            repository.preferencesManager.saveUserId(authData.user.id.toString())
            repository.userDao.insertUser(authData.user.toEntity())
        }
        emit(Resource.Success(authData.toDomain()))
    } catch (exception: Exception) {
        emit(Resource.Error(NetworkUtils.handleException(exception)))
    }
}
