package com.alrovo.thepinnacle.data.repository

import android.util.Log
import com.alrovo.thepinnacle.data.remote.dto.RegisterRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.AuthResult
import com.alrovo.thepinnacle.domain.model.User
import com.alrovo.thepinnacle.domain.model.UserRole
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * Registers a new user with an OTP, stores the returned token and user id,
 * and emits loading, then success or error, to [collector].
 */
internal suspend fun AuthRepositoryImpl.registerWithOtpFlow(collector: FlowCollector<Resource<AuthResult>>, fullname: String, email: String, countryCode: String, phoneNumber: String, password: String, dateOfBirth: String, termsAgreed: Boolean, otp: String) {
    try {
        collector.emit(Resource.Loading<AuthResult>())
        // Role is sent as null in this flow, and the OTP goes along with the other fields in the
        // same register request.
        val request = RegisterRequestDto(
            fullname = fullname,
            email = email,
            countryCode = countryCode,
            phoneNumber = phoneNumber,
            password = password,
            dateOfBirth = dateOfBirth,
            termsAgreed = termsAgreed,
            otp = otp,
            role = null
        )

        val response = apiService.register(request)

        // Both the HTTP status and the body's success flag must pass. The !! below is safe because
        // a true flag implies a non-null body.
        if (response.isSuccessful && response.body()?.success == true) {
            val registerResponse = response.body()!!.data
            Log.d("AuthRepository", "Registration with OTP successful")

            // A missing token becomes "" and a missing user id becomes 0, so success can be
            // emitted without credentials.
            val token = registerResponse?.token ?: ""
            val userId = registerResponse?.userId ?: 0

            // Save token and user id
            if (token.isNotEmpty()) {
                // The credentials are saved before Success is emitted, so collectors reacting to
                // Success find them already stored. The id is stored as a string.
                preferencesManager.saveAuthToken(token)
                preferencesManager.saveUserId(userId.toString())
                Log.d("AuthRepository", "Token saved")
            }

            val authResult = AuthResult(
                user = User(
                    id = userId,
                    fullname = fullname,
                    email = email,
                    countryCode = countryCode,
                    phoneNumber = phoneNumber,
                    dateOfBirth = dateOfBirth,
                    role = UserRole.PENDING,
                    profileCompleted = false
                ),
                token = token,
                profileCompleted = false
            )
            collector.emit(Resource.Success(authResult))
        } else {
            // Try to get error from response body first, then from error body
            val errorMessage = response.body()?.message
                ?: response.errorBody()?.string()?.let {
                    try {
                        Log.e("AuthRepository", "Error body: $it")
                        // If the error JSON has no "message" key, the default text is used.
                        // Unparseable text goes to the catch.
                        JSONObject(it).optString("message", "Registration failed")
                    } catch (e: Exception) {
                        Log.e("AuthRepository", "Failed to parse error body", e)
                        "Registration failed"
                    }
                }
                ?: "Registration failed"

            Log.e("AuthRepository", "Registration failed: $errorMessage (HTTP ${response.code()})")
            collector.emit(Resource.Error(errorMessage))
        }
    } catch (e: Exception) {
        Log.e("AuthRepository", "Registration exception", e)
        // Exceptions, including failures while saving preferences, are turned into an Error
        // message by NetworkUtils.
        collector.emit(Resource.Error(NetworkUtils.handleException(e)))
    }
}
