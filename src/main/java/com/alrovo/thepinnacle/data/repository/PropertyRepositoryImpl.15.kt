package com.alrovo.thepinnacle.data.repository

import android.util.Log
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.RemoveTenantRequestDto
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

    /**
     * The flow is cold: each collection sends a new request. It emits Loading first, then exactly
     * one Success or Error.
     */
    override suspend fun getTenantProperties(): Flow<Resource<List<TenantOwnership>>> = flow {
        try {
            emit(Resource.Loading())

            // The stored token is sent as a Bearer Authorization value.
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getTenantProperties(token)

            Log.d(TAG, "Get tenant properties response: code=${response.code()}")

            // Both checks are needed: a 2xx reply can still carry success=false. Passing the
            // second check means the body is non-null, so the !! below cannot throw.
            if (response.isSuccessful && response.body()?.success == true) {
                // A missing data object or list becomes an empty Success, not an Error.
                val tenantOwnerships = response.body()!!.data?.tenantOwnerships
                    ?.map { it.toDomain() } ?: emptyList()

                Log.d(TAG, "Fetched ${tenantOwnerships.size} tenant properties")
                emit(Resource.Success(tenantOwnerships))
            } else {
                // On a non-2xx reply Retrofit's body() is null, so the fixed text is used there
                // and the server message only appears on a 2xx reply with success=false.
                val errorMessage = response.body()?.message ?: "Failed to fetch tenant properties"
                Log.e(TAG, "Get tenant properties failed: $errorMessage")
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            // Any thrown exception ends the flow with an Error instead of propagating to the
            // collector.
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun removeTenantFromProperty(tenantOwnershipId: Int, reason: String): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val request = RemoveTenantRequestDto(reason = reason)

            Log.d(TAG, "Removing tenant: ownershipId=$tenantOwnershipId, reason=$reason")

            val response = apiService.removeTenantFromProperty(token, tenantOwnershipId, request)

            Log.d(TAG, "Remove tenant response: code=${response.code()}")

            if (response.isSuccessful && response.body()?.success == true) {
                // A success reply without a message still gives a non-null result.
                val message = response.body()!!.message ?: "Tenant removed successfully"
                Log.d(TAG, "Tenant removed: $message")
                emit(Resource.Success(message))
            } else {
                val errorMessage = response.body()?.message ?: "Failed to remove tenant"
                Log.e(TAG, "Remove tenant failed: $errorMessage")
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

}
