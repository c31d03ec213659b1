package com.alrovo.thepinnacle.data.repository

import android.util.Log
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.toDomain
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.PropertyWithTenantCount
import com.alrovo.thepinnacle.domain.model.TenantOwnership
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PropertyRepositoryImpl(
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager
) : PropertyRepository {

    private val TAG = "PropertyRepository"

    override suspend fun getLandlordPropertiesWithTenantCounts(): Flow<Resource<List<PropertyWithTenantCount>>> = flow {
        try {
            emit(Resource.Loading())
            // A null token is interpolated as the text "null", so the request is still sent.
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getLandlordPropertiesWithTenantCounts(token)
            Log.d(TAG, "Get properties with tenant counts response: code=${response.code()}")

            // A 2xx status alone is not enough; the body's success flag must also be true, so a
            // 2xx reply with success false or no body goes to the error branch.
            if (response.isSuccessful && response.body()?.success == true) {
                // The !! cannot fail because the check above proved the body non-null; a null data
                // list becomes an empty success rather than an error.
                val properties = response.body()!!.data?.map { it.toDomain() } ?: emptyList()
                Log.d(TAG, "Fetched ${properties.size} properties with tenant counts")
                emit(Resource.Success(properties))
            } else {
                // On an HTTP error the body is usually null, so the fixed message is used instead.
                val message = response.body()?.message ?: "Failed to fetch properties with tenant counts"
                Log.e(TAG, "Get properties with tenant counts failed: $message")
                emit(Resource.Error(message))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun getTenantsForProperty(propertyId: Int): Flow<Resource<List<TenantOwnership>>> = flow {
        try {
            emit(Resource.Loading())
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getTenantsForProperty(token, propertyId)
            Log.d(TAG, "Get tenants for property $propertyId response: code=${response.code()}")

            if (response.isSuccessful && response.body()?.success == true) {
                // Missing data or a missing tenantOwnerships list both yield an empty success.
                val tenants = response.body()!!.data?.tenantOwnerships?.map { it.toDomain() } ?: emptyList()
                Log.d(TAG, "Fetched ${tenants.size} tenants for property $propertyId")
                emit(Resource.Success(tenants))
            } else {
                val message = response.body()?.message ?: "Failed to fetch tenants for property"
                Log.e(TAG, "Get tenants for property failed: $message")
                emit(Resource.Error(message))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

}
