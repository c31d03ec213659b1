package com.alrovo.thepinnacle.data.repository

import android.util.Log
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.AcceptBookingRequestDto
import com.alrovo.thepinnacle.data.remote.dto.RejectBookingRequestDto
import com.alrovo.thepinnacle.data.remote.dto.toDomain
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.Booking
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
import com.alrovo.thepinnacle.util.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Both operations emit Loading first, then exactly one Success or Error.
 */
class PropertyRepositoryImpl @Inject constructor(
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager
) : PropertyRepository {
    override suspend fun acceptBooking(
        bookingId: Int,
        responseMessage: String
    ): Flow<Resource<Booking>> = flow {
        // The catch sits inside the flow builder, so exceptions from the request (and from emits
        // after Loading) become a single Error emission rather than failing the collector.
        try {
            emit(Resource.Loading())

            // If no token is stored the header is still sent, carrying whatever getAuthToken()
            // returns after "Bearer ".
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val request = AcceptBookingRequestDto(response = responseMessage)
            val response = apiService.acceptBooking(token, bookingId, request)

            Log.d(TAG, "Accept booking response: code=${response.code()}, isSuccessful=${response.isSuccessful}")

            // Success needs both an HTTP 2xx and success == true in the body; a 2xx with success
            // false or a missing body goes to the error branch.
            if (response.isSuccessful && response.body()?.success == true) {
                // The !! cannot throw here because the condition above already required a non-null
                // body.
                val bookingDto = response.body()!!.data?.booking
                val booking = bookingDto?.toDomain()
                if (booking != null) {
                    Log.d(TAG, "Booking accepted successfully: ${booking.id}")
                    emit(Resource.Success(booking))
                } else {
                    Log.e(TAG, "Booking data is null in successful response")
                    emit(Resource.Error("Failed to accept booking"))
                }
            } else {
                // A non-2xx response normally has no parsed body, so the generic message is used
                // unless the server returned a body with success false.
                val message = response.body()?.message ?: "Failed to accept booking"
                Log.e(TAG, "Accept booking failed: code=${response.code()}, error message: $message")
                emit(Resource.Error(message))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun rejectBooking(
        bookingId: Int,
        responseMessage: String
    ): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val request = RejectBookingRequestDto(response = responseMessage)
            val response = apiService.rejectBooking(token, bookingId, request)

            Log.d(TAG, "Reject booking response: code=${response.code()}, isSuccessful=${response.isSuccessful}")

            if (response.isSuccessful && response.body()?.success == true) {
                // Unlike acceptBooking, success carries only the server's message; no booking data
                // is read.
                val message = response.body()!!.message
                Log.d(TAG, "Booking rejected successfully")
                emit(Resource.Success(message))
            } else {
                val message = response.body()?.message ?: "Failed to reject booking"
                Log.e(TAG, "Reject booking failed: code=${response.code()}, error message: $message")
                emit(Resource.Error(message))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    companion object {
        private const val TAG = "PropertyRepository"
    }
}
