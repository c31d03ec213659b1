package com.alrovo.thepinnacle.data.repository

import android.util.Log
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.CreateBookingRequestDto
import com.alrovo.thepinnacle.data.remote.dto.toDomain
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.Booking
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PropertyRepositoryImpl(
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager
): PropertyRepository {
    override suspend fun createBooking(
        propertyId: Int,
        unitCategoryId: Int,
        message: String
    ): Flow<Resource<Booking>> = flow {
        try {
            emit(Resource.Loading())

            // If no token is stored, the header still reads "Bearer " plus whatever getAuthToken
            // returns, and the server's rejection arrives as an unsuccessful response.
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val request = CreateBookingRequestDto(
                propertyId = propertyId,
                unitCategoryId = unitCategoryId,
                message = message
            )

            // Retrofit returns a non-2xx status as a normal Response, not an exception, so
            // isSuccessful and body.success are both checked below; only transport or parsing
            // failures reach the catch.
            val response = apiService.createBooking(token, request)
            val body = response.body()

            Log.d("PropertyRepository", "Create booking response: code=${response.code()}, isSuccessful=${response.isSuccessful}")
            Log.d("PropertyRepository", "Response body: success=${body?.success}, message=${body?.message}")

            // A 2xx with success=false is treated the same as an HTTP error, so the server's own
            // message is shown to the user.
            if (response.isSuccessful && body != null && body.success) {
                val booking = body.data?.booking?.let {
                    it.toDomain()
                }

                // success=true without a booking object is still reported as an error rather than
                // emitting a Success with no data.
                if (booking != null) {
                    Log.d("PropertyRepository", "Booking created successfully: ${booking.id}")
                    emit(Resource.Success(booking))
                } else {
                    Log.e("PropertyRepository", "Booking data is null in successful response")
                    emit(Resource.Error("Failed to create booking"))
                }
            } else {
                // Handle error response with null safety
                val errorMsg = body?.message ?: run {
                    Log.e("PropertyRepository", "Response body or message is null, using fallback: Failed to create booking")
                    "Failed to create booking"
                }
                Log.e("PropertyRepository", "Booking failed: code=${response.code()}, error message for user: $errorMsg")
                emit(Resource.Error(errorMsg))
            }
        } catch (e: Exception) {
            // Loading has already been emitted, so collectors always see Loading followed by
            // exactly one Success or Error.
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun getTenantBookings(): Flow<Resource<List<Booking>>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getTenantBookings(token)
            val body = response.body()

            if (response.isSuccessful && body != null && body.success) {
                // A successful response with no bookings list yields an empty list, so callers
                // can't tell "none" from "missing".
                val bookings = body.data?.bookings?.map {
                    it.toDomain()
                } ?: emptyList()
                emit(Resource.Success(bookings))
            } else {
                // Unlike createBooking, an absent message falls back silently without logging.
                val errorMsg = body?.message ?: "Failed to fetch bookings"
                emit(Resource.Error(errorMsg))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

}
