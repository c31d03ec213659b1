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
 * Registers a new user and emits loading, then success or error, to [collector].
 */
internal suspend fun AuthRepositoryImpl.registerFlow(collector: FlowCollector<Resource<AuthResult>>, fullname: String, email: String, countryCode: String, phoneNumber: String, password: String, dateOfBirth: String, termsAgreed: Boolean, role: String) {
    // Loading is emitted inside the try, so a failure while emitting it is also reported as an
    // Error.
    try {
        collector.emit(Resource.Loading<AuthResult>())
        val request = RegisterRequestDto(
            fullname = fullname,
            email = email,
            countryCode = countryCode,
            phoneNumber = phoneNumber,
            password = password,
            dateOfBirth = dateOfBirth,
            termsAgreed = termsAgreed,
            role = role
        )

        val response = apiService.register(request)

        // An HTTP 2xx alone is not success; the body's success flag must also be true, or the else
        // branch reports an error.
        if (response.isSuccessful && response.body()?.success == true) {
            // The !! cannot throw here, because success == true already proved the body is
            // non-null.
            val registerResponse = response.body()!!.data
            Log.d("AuthRepository", "Registration successful")

            // A missing data block or token yields an empty token and user id 0 rather than an
            // error.
            val token = registerResponse?.token ?: ""
            val userId = registerResponse?.userId ?: 0

            // The user is built from the submitted fields, not from the server. The role is always
            // PENDING whatever role was requested, and this flow does not store the token.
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
                        // optString falls back to the default when the JSON has no "message" key.
                        // Malformed JSON throws and falls into the catch.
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
        // Any exception, from the network call or from parsing, becomes an Error with a message
        // from NetworkUtils instead of ending the flow.
        collector.emit(Resource.Error(NetworkUtils.handleException(e)))
    }
}
