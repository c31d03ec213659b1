package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.VerifyResetTokenRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Helper function to emit verify reset token flow
fun verifyResetTokenFlow(
    apiService: ApiService,
    token: String
): Flow<Resource<Boolean>> = flow {
    try {
        emit(Resource.Loading())
        
        val response = apiService.verifyResetToken(VerifyResetTokenRequestDto(token = token))
        
        // Both HTTP success and a body flag of true are required; a 2xx reply whose body says
        // success=false, or has no body, falls through to the error branch.
        if (response.isSuccessful && response.body()?.success == true) {
            val verifyResponseData = response.body()!!.data
            // Missing data counts as an invalid token
            emit(Resource.Success(verifyResponseData?.valid ?: false))
        } else {
            // The server's message is preferred; the fixed text is used only when the body or its
            // message is null.
            val errorMessage = response.body()?.message ?: "Invalid or expired reset token"
            emit(Resource.Error(errorMessage))
        }
    } catch (e: Exception) {
        // Catches any exception, including coroutine cancellation, and turns it into an Error
        // result.
        emit(Resource.Error(NetworkUtils.handleException(e)))
    }
}
