package com.alrovo.thepinnacle.data.repository

import android.content.Context
import android.net.Uri
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.toDomain
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

/**
 * Property repository: loads my, all and filtered properties and handles
 * image upload and property creation.
 */
class PropertyRepositoryImpl @Inject constructor(
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager,
    @ApplicationContext private val context: Context
) : PropertyRepository {

    override suspend fun uploadPropertyImagesV2(imageUris: List<Uri>): Flow<Resource<List<String>>> {
        // Delegates to a helper flow builder, passing this repository as its context.
        return uploadPropertyImagesV2Flow(imageUris, this)
    }
    override suspend fun createPropertyV2(propertyV2: PropertyV2): Flow<Resource<PropertyV2>> {
        return createPropertyV2Flow(propertyV2, this)
    }

    override suspend fun getMyPropertiesV2(): Flow<Resource<List<PropertyV2>>> = flow {
        // Loading is emitted before any network work, so collectors see it first and always get
        // exactly one Success or Error after it.
        emit(Resource.Loading())

        try {
            // The header is rebuilt on every collection, so a token saved after login is picked up
            // without recreating the repository.
            val token = "Bearer ${preferencesManager.getAuthToken()}"

            val response = apiService.getMyPropertiesV2(token)

            // Both the HTTP status and the body's success flag must hold. A 2xx reply with success
            // false goes to the error branch.
            if (response.isSuccessful && response.body()?.success == true) {
                // Extract the properties from the response data
                val properties = response.body()?.data?.map { it.toDomain() } ?: emptyList()

                emit(Resource.Success(properties))
            } else {
                // Retrofit's body() is null for non-2xx replies, so the server message only
                // appears when a 2xx reply carries success false. Otherwise the fixed text is
                // used.
                val message = response.body()?.message ?: "Failed to fetch properties"
                emit(Resource.Error(message))
            }
        } catch (e: Exception) {
            // Exceptions become an Error emission, so the flow completes normally instead of
            // throwing into the collector.
            emit(Resource.Error(message = NetworkUtils.handleException(e)))
        }
    }


    override suspend fun getAllPropertiesV2(): Flow<Resource<List<PropertyV2>>> = flow {
        emit(Resource.Loading())

        try {

            // An empty map sends no query filters. This is the same endpoint
            // getFilteredPropertiesV2 uses with real filters.
            val response = apiService.getAllPropertiesV2(emptyMap())

            if (response.isSuccessful && response.body()?.success == true) {
                // Extract the properties from the response data
                val properties = response.body()?.data?.properties?.map { it.toDomain() } ?: emptyList()

                emit(Resource.Success(properties))
            } else {
                val message = response.body()?.message ?: "Failed to fetch properties"
                emit(Resource.Error(message))
            }
        } catch (e: Exception) {
            emit(Resource.Error(message = NetworkUtils.handleException(e)))
        }
    }

    override suspend fun getFilteredPropertiesV2(filters: Map<String, String>): Flow<Resource<List<PropertyV2>>> =
        flow {
            emit(Resource.Loading())
            try {
                val response = apiService.getAllPropertiesV2(filters)
                if (response.isSuccessful && response.body()?.success == true) {
                    val properties =
                        response.body()?.data?.properties?.map { it.toDomain() } ?: emptyList()
                    emit(Resource.Success(properties))
                } else {
                    val message =
                        response.body()?.message ?: "Failed to fetch filtered properties"
                    emit(Resource.Error(message))
                }
            } catch (e: Exception) {
                emit(Resource.Error(message = NetworkUtils.handleException(e)))
            }
        }
}
