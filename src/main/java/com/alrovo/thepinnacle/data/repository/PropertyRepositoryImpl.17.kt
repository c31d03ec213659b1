package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.ReportPropertyRequest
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

    override fun getSavedProperties(): Flow<Resource<List<PropertyV2>>> = flow {
        try {
            emit(Resource.Loading())
            // The token is read on each collection, so a re-collected flow picks up a refreshed
            // token. A null token still yields "Bearer null".
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getSavedProperties(token)
            if (response.isSuccessful && response.body()?.success == true) {
                // The success check above proves the body is non-null here, so the !! cannot
                // throw. A success with null data becomes an empty list, not an error.
                val properties = response.body()!!.data?.map { it.toDomain() } ?: emptyList()
                emit(Resource.Success(properties))
            } else {
                // A failed HTTP status usually leaves body() null, so the fixed message is shown
                // instead of the server's.
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch saved properties"))
            }
        } catch (e: Exception) {
            // Because emit sits inside the try, an exception thrown downstream by the collector is
            // caught here and re-emitted. Flow rules forbid that, so it fails with an
            // IllegalStateException.
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override fun reportProperty(propertyId: Int, reason: String, description: String): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val request = ReportPropertyRequest(reason = reason, description = description)
            val response = apiService.reportProperty(token, propertyId, request)
            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success("Property reported successfully"))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to report property"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }
}
