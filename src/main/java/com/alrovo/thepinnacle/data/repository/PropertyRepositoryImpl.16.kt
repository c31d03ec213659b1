package com.alrovo.thepinnacle.data.repository

import android.util.Log
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.toDomain
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.TenantOwnership
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PropertyRepositoryImpl(
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager
) : PropertyRepository {
    
    companion object {
        private const val TAG = "PropertyRepository"
    }
    
    /**
     * The flow is cold, so every new collection sends a fresh request.
     */
    override suspend fun getTenantOwnershipById(tenantOwnershipId: Int): Flow<Resource<TenantOwnership>> = flow {
        try {
            // Loading is always emitted first, so each collection sees Loading and then exactly
            // one Success or Error.
            emit(Resource.Loading())
            val authToken = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getTenantOwnershipById(authToken, tenantOwnershipId)
            Log.d(TAG, "Get tenant ownership by ID response: code=${response.code()}")
            
            // Success needs both a 2xx status and the body's success flag; a 2xx reply with
            // success false goes to the error branch and shows the server's message.
            if (response.isSuccessful && response.body()?.success == true) {
                // The !! cannot throw here, because success == true above already proved the body
                // is non-null.
                val tenantOwnershipDto = response.body()!!.data?.tenantOwnership
                val tenantOwnership = tenantOwnershipDto?.toDomain()
                // A missing data block, a missing tenantOwnership or a null mapping all end as
                // this error, never as Success.
                if (tenantOwnership != null) {
                    emit(Resource.Success<TenantOwnership>(tenantOwnership))
                } else {
                    emit(Resource.Error<TenantOwnership>("Invalid response data"))
                }
            } else {
                // On a non-2xx status Retrofit's body() is null, so the fixed fallback text is
                // shown; the error body is not read.
                val errorMessage = response.body()?.message ?: "Failed to fetch tenant ownership"
                Log.e(TAG, "Get tenant ownership failed: $errorMessage")
                emit(Resource.Error<TenantOwnership>(errorMessage))
            }
        } catch (e: Exception) {
            // Any exception, such as a network or parsing failure, becomes an Error value, so the
            // flow completes normally instead of throwing.
            emit(Resource.Error<TenantOwnership>(NetworkUtils.handleException(e)))
        }
    }
    
    override fun saveProperty(propertyId: Int): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())
            val authToken = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.saveProperty(authToken, propertyId)
            
            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success("Property saved successfully"))
            } else {
                val errorMessage = response.body()?.message ?: "Failed to save property"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }
    
    override fun unsaveProperty(propertyId: Int): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())
            val authToken = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.unsaveProperty(authToken, propertyId)
            
            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success("Property removed from saved"))
            } else {
                val errorMessage = response.body()?.message ?: "Failed to unsave property"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }
    
}
