package com.alrovo.thepinnacle.data.repository

import android.util.Log
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.UpdatePropertyV2BasicInfoRequest
import com.alrovo.thepinnacle.data.remote.dto.toDomain
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PropertyRepositoryImpl(
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager
) : PropertyRepository {

    /**
     * Returns a cold flow, so nothing is sent until it is collected, and each collection repeats
     * the request. It emits Loading first, then exactly one Success or Error.
     */
    override suspend fun deletePropertyV2(propertyId: Int): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.deletePropertyV2(token, propertyId)

            // Both a 2xx status and success == true in the body are needed. A 2xx response whose
            // body has success false or missing still counts as an Error.
            if (response.isSuccessful && response.body()?.success == true) {
                val message = response.body()?.message ?: "Property deleted successfully"
                emit(Resource.Success(message))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to delete property"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun updatePropertyV2BasicInfo(
        propertyId: Int,
        propertyName: String,
        location: String,
        description: String
    ): Flow<Resource<PropertyV2>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val request = UpdatePropertyV2BasicInfoRequest(
                propertyName = propertyName,
                location = location,
                description = description
            )

            val response = apiService.updatePropertyV2BasicInfo(token, propertyId, request)

            // A success flag without a property object is reported as an Error rather than a
            // Success with no value.
            if (response.isSuccessful && response.body()?.success == true) {
                val data = response.body()?.data
                val property = data?.property
                if (property != null) {
                    emit(Resource.Success(property.toDomain()))
                } else {
                    emit(Resource.Error("Failed to parse updated property"))
                }
            } else {
                // On a non-2xx status body() is null, so the fallback text is used instead of the
                // server's message.
                emit(Resource.Error(response.body()?.message ?: "Failed to update property"))
            }
        } catch (e: Exception) {
            Log.e("PropertyRepository", "Update basic info error", e)
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

}
