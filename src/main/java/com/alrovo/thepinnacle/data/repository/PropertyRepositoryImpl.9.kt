package com.alrovo.thepinnacle.data.repository

import android.content.Context
import android.net.Uri
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.DeletePropertyV2ImagesRequest
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.PropertyImage
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
import com.alrovo.thepinnacle.util.FileUtils
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Repository flows that upload, fetch and delete the images of a property through the API,
// emitting loading, success and error states.
class PropertyRepositoryImpl(
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager,
    private val context: Context
) : PropertyRepository {

    override suspend fun uploadPropertyV2Images(propertyId: Int, imageUris: List<Uri>): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())

            // Convert URIs to multipart parts
            val imageParts = FileUtils.urisToMultipartList(context, imageUris, "images")

            val response = apiService.uploadPropertyV2Images(
                token = "Bearer ${preferencesManager.getAuthToken()}",
                propertyId = propertyId,
                images = imageParts
            )

            // Success needs both a 2xx status and a body whose success flag is true; a 2xx reply
            // with success false or no body is reported as an error.
            if (response.isSuccessful && response.body()?.success == true) {
                // The non-null assertion holds because the condition above already read success ==
                // true from this body.
                val responseData = response.body()!!
                emit(Resource.Success(responseData.message))
            } else {
                // The server message is preferred; the fixed text is used only when the body is
                // null or carries no message.
                val error = response.body()?.message ?: "Failed to upload images"
                emit(Resource.Error(error))
            }
        } catch (e: Exception) {
            // Any exception thrown while building parts or calling the API ends the flow with a
            // single Error after the Loading already emitted.
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun getPropertyV2Images(propertyId: Int): Flow<Resource<List<PropertyImage>>> = flow {
        try {
            emit(Resource.Loading())

            // Unlike upload and delete, this request sends no Bearer token.
            val response = apiService.getPropertyV2Images(propertyId)

            if (response.isSuccessful && response.body()?.success == true) {
                // A missing data or images field yields an empty list rather than an error, so
                // callers cannot tell "no images" from an absent payload.
                val images = response.body()?.data?.images?.map { dto ->
                    PropertyImage(
                        id = dto.id,
                        propertyId = propertyId,
                        imageUrl = dto.imageUrl,
                        isPrimary = dto.isPrimary,
                        createdAt = dto.createdAt ?: ""
                    )
                } ?: emptyList()
                emit(Resource.Success(images))
            } else {
                val error = response.body()?.message ?: "Failed to get images"
                emit(Resource.Error(error))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun deletePropertyV2Images(propertyId: Int, imageUrls: List<String>): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())

            val response = apiService.deletePropertyV2Images(
                token = "Bearer ${preferencesManager.getAuthToken()}",
                propertyId = propertyId,
                request = DeletePropertyV2ImagesRequest(imageUrls = imageUrls)
            )

            if (response.isSuccessful && response.body()?.success == true) {
                val responseData = response.body()!!
                emit(Resource.Success(responseData.message))
            } else {
                val error = response.body()?.message ?: "Failed to delete images"
                emit(Resource.Error(error))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

}
