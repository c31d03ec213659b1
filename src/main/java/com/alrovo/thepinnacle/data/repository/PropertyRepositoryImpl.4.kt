package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.Property
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
import com.alrovo.thepinnacle.util.Resource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Flow-based operations that fetch sale, all and personal property listings
 * from the API and report their loading, success and error states.
 */
class PropertyRepositoryImpl(
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager
) : PropertyRepository {

    /**
     * Null filters are passed through unchanged to the API call.
     */
    override suspend fun getPropertiesForSale(
        page: Int,
        limit: Int,
        location: String?,
        propertyType: String?,
        minPrice: Double?,
        maxPrice: Double?,
        bedrooms: Int?
    ): Flow<Resource<List<Property>>> = flow {
        // Loading is always emitted first, so collectors see exactly two values: Loading, then
        // Success or Error.
        emit(Resource.Loading())
        
        try {
            val response = apiService.getPropertiesForSale(
                page = page,
                limit = limit,
                location = location,
                propertyType = propertyType,
                minPrice = minPrice,
                maxPrice = maxPrice,
                bedrooms = bedrooms
            )
            
            // Both checks are needed: an HTTP 2xx can still carry success = false in the body, and
            // that is reported as an error.
            if (response.isSuccessful && response.body()?.success == true) {
                // A successful body with no data or no properties list yields an empty list rather
                // than an error.
                val properties = response.body()?.data?.properties?.map { it.toDomain() } ?: emptyList()
                emit(Resource.Success(properties))
            } else {
                // The server's message is preferred; the fixed text is used only when the body is
                // missing or has no message.
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch properties"))
            }
        } catch (e: Exception) {
            // Any thrown exception, including network failures while the request runs, ends the
            // flow with a single Error after Loading.
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun getAllProperties(
        page: Int,
        limit: Int
    ): Flow<Resource<List<Property>>> = flow {
        emit(Resource.Loading())
        
        try {
            val response = apiService.getAllProperties(
                page = page,
                limit = limit
            )
            
            if (response.isSuccessful && response.body()?.success == true) {
                val properties = response.body()?.data?.properties?.map { it.toDomain() } ?: emptyList()
                emit(Resource.Success(properties))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch properties"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun getMyProperties(): Flow<Resource<List<Property>>> = flow {
        emit(Resource.Loading())
        
        try {
            // If no token is stored, the header is still sent and the request goes out as "Bearer
            // " plus whatever getAuthToken returns; a rejected call ends as an Error.
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getMyProperties(token)
            
            if (response.isSuccessful && response.body()?.success == true) {
                val properties = response.body()?.data?.properties?.map { it.toDomain() } ?: emptyList()
                emit(Resource.Success(properties))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch your properties"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }
}
