package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.remote.dto.VerifyEmailOtpRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.util.Resource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits Loading, then one Success carrying the verified flag or one Error.
 */
private fun AuthRepositoryImpl.verifyEmailOtpFlow(email: String, otp: String): Flow<Resource<Boolean>> =
    flow {
        emit(Resource.Loading())
        try {
            val response = apiService.verifyEmailOtp(VerifyEmailOtpRequestDto(email = email, otp = otp))
            if (response.isSuccessful && response.body()?.success == true) {
                // A successful response without data counts as unverified, so Success(false) is
                // possible and must be checked by the caller.
                emit(Resource.Success(response.body()!!.data?.verified ?: false))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Invalid verification code"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }
