package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.toDomain
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.Booking
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Flows here fetch data with the stored auth token and emit a loading resource,
// then a success or error resource.
class PropertyRepositoryImpl(
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager
) : PropertyRepository {

    override suspend fun getLandlordBookings(): Flow<Resource<List<Booking>>> = flow {
        emit(Resource.Loading())

        try {
            // The token is prefixed even when the stored value is absent, so the request is still
            // sent and the server decides.
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getLandlordBookings(token)

            if (response.isSuccessful && response.body()?.success == true) {
                // The !! relies on the check above having read a non-null body with success true;
                // a missing data object or bookings list yields an empty list rather than an
                // error.
                val bookings = response.body()!!.data?.bookings?.map { it.toDomain() } ?: emptyList()
                emit(Resource.Success(bookings))
            } else {
                // A server message is preferred; the fixed text covers a missing body.
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch bookings"))
            }
        } catch (e: Exception) {
            // Any exception, including one from the call itself, ends the flow as an error after
            // Loading, so collectors always see exactly two emissions.
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun cancelBooking(bookingId: Int): Flow<Resource<String>> = flow {
        emit(Resource.Loading())

        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.cancelBooking(token, bookingId)

            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success(response.body()!!.message))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to cancel booking"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }
}
