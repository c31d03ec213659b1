package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.remote.dto.SocialLoginRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.data.util.toDomain
import com.alrovo.thepinnacle.data.util.toEntity
import com.alrovo.thepinnacle.domain.model.AuthResult
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

private class SocialLoginFlow(
    private val idToken: String,
    private val provider: String,
    private val repository: AuthRepositoryImpl
) {
    suspend fun invoke(collector: FlowCollector<Resource<AuthResult>>) {
        try {
            collector.emit(Resource.Loading())

            val request = SocialLoginRequestDto(idToken, provider)
            val response = repository.apiService.socialLogin(request)

            if (response.isSuccessful && response.body()?.success == true) {
                // The success branch assumes a successful body always carries data; a null data
                // throws and is reported through the catch below.
                val authResponse = response.body()!!.data!!

                // Only save the session if verification is NOT required
                if (!authResponse.verificationRequired) {
                    // The token, role and id are saved before the user row; if the insert fails,
                    // the preferences stay written while an error is emitted.
                    repository.preferencesManager.saveAuthToken(authResponse.token)
                    repository.preferencesManager.saveUserRole(authResponse.user.role)
                    repository.preferencesManager.saveUserId(authResponse.user.id.toString())
                    repository.userDao.insertUser(authResponse.user.toEntity())
                }

                collector.emit(Resource.Success(authResponse.toDomain()))
            } else {
                collector.emit(Resource.Error(response.body()?.message ?: "Social login failed"))
            }

        } catch (e: Exception) {
            collector.emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }
}
