package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.remote.dto.ForgotPasswordRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<Unit>>.forgotPasswordFlow(
    email: String,
    repository: AuthRepositoryImpl
) {
    try {
        Resource.Loading<Unit>().also { emit(it) }
        val response = repository.apiService.forgotPassword(ForgotPasswordRequestDto(email))
        val body = response.body()
        // A 2xx reply still counts as failure when the body is missing or its success flag is
        // false, and then the server message is shown if present.
        if (response.isSuccessful && body != null && body.success) {
            emit(Resource.Success(Unit))
        } else {
            emit(Resource.Error(body?.message ?: "Failed to send password reset email"))
        }
    } catch (exception: Exception) {
        // Any exception from the call lands here, so collectors always get Loading followed by one
        // Success or Error.
        emit(Resource.Error(NetworkUtils.handleException(exception)))
    }
}
