package com.alrovo.thepinnacle.data.repository

import android.net.Uri
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.Property
import com.alrovo.thepinnacle.domain.model.PropertyImage
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MultipartBody

class PropertyRepositoryImpl(
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager
) : PropertyRepository {

    override suspend fun removePropertyFromSale(propertyId: Int): Flow<Resource<Property>> = flow {
        emit(Resource.Loading())
        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.removePropertyFromSale(token, propertyId)
            // Both the HTTP status and the body's own success flag must pass. A 2xx reply with
            // success false goes to the else branch and shows the server's message when there is
            // one.
            if (response.isSuccessful && response.body()?.success == true) {
                val property = response.body()?.data?.toDomain()
                // The server can report success yet return no data; that case is still emitted as
                // an error, so Success always carries a property.
                if (property != null) {
                    emit(Resource.Success(property))
                } else {
                    emit(Resource.Error("Failed to remove property from sale"))
                }
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to remove property from sale"))
            }
        } catch (e: Exception) {
            // Exceptions become an Error emission, so collectors receive Loading and then exactly
            // one Success or Error, and the flow never throws.
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    // ===== Property Image Operations =====

    override suspend fun uploadPropertyImages(
        propertyId: Int,
        imageUris: List<Uri>
    ): Flow<Resource<List<PropertyImage>>> = flow {
        emit(Resource.Loading())
        try {
            val token = preferencesManager.getAuthToken()
            val authHeader = "Bearer $token"
            // Every URI is turned into a part before the request, so one unreadable URI lands in
            // the catch and nothing is uploaded. An empty list still sends a request, with no
            // parts.
            val imageParts: List<MultipartBody.Part> = imageUris.map { uri ->
                val file = NetworkUtils.createMultipartFileFromUri(this@PropertyRepositoryImpl.context, uri)
                file.toMultipart("images")
            }
            val response = apiService.uploadPropertyImages(authHeader, propertyId, imageParts)
            if (response.isSuccessful && response.body()?.success == true) {
                // A successful response without an images list becomes an empty Success rather
                // than an error.
                val images = response.body()?.data?.images?.map { it.toDomain(propertyId) } ?: emptyList()
                emit(Resource.Success(images))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to upload images"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Images are mapped with the requested propertyId, not an id taken from the response.
     */
    override suspend fun getPropertyImages(propertyId: Int): Flow<Resource<List<PropertyImage>>> = flow {
        emit(Resource.Loading())
        try {
            // This call sends no auth header, unlike the other operations here.
            val response = apiService.getPropertyImages(propertyId)
            if (response.isSuccessful && response.body()?.success == true) {
                val images = response.body()?.data?.images?.map { it.toDomain(propertyId) } ?: emptyList()
                emit(Resource.Success(images))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch images"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun setPrimaryImage(imageId: Int): Flow<Resource<String>> = flow {
        emit(Resource.Loading())
        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.setPrimaryImage(token, imageId)
            if (response.isSuccessful && response.body()?.success == true) {
                // The body cannot be null here, because the condition above already required
                // body()?.success to be true.
                emit(Resource.Success(response.body()!!.message))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to set primary image"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }
}
