package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.remote.dto.SendVerificationOtpRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

private class SendVerificationOtpFlow(
    private val email: String,
    private val repository: AuthRepositoryImpl
) {
    suspend fun invoke(collector: FlowCollector<Resource<Unit>>) {
        try {
            collector.emit(Resource.Loading())

            val request = SendVerificationOtpRequestDto(email)
            val response = repository.apiService.sendVerificationOtp(request)

            // Success needs both an HTTP 2xx status and a body whose success flag is true; a 2xx
            // with success false or a missing body falls to the error branch.
            if (response.isSuccessful && response.body()?.success == true) {
                collector.emit(Resource.Success(Unit))
            } else {
                collector.emit(Resource.Error(response.body()?.message ?: "Failed to send verification code"))
            }

        } catch (e: Exception) {
            // Any exception, including one from emitting, is turned into an error message here, so
            // the flow never throws.
            collector.emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }
}
