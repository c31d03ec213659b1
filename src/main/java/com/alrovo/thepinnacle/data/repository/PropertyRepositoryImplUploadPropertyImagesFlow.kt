package com.alrovo.thepinnacle.data.repository

import android.net.Uri
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.PropertyImage
import com.alrovo.thepinnacle.util.FileUtils
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun PropertyRepositoryImpl.uploadPropertyImagesFlow(
    collector: FlowCollector<Resource<List<PropertyImage>>>,
    imageUris: List<Uri>,
    propertyId: Int
) {
    try {
        collector.emit(Resource.Loading())

        // Every image must pass the 5 MB check before any is converted; one oversized image
        // rejects the whole batch.
        val filesValid = imageUris.all { uri ->
            FileUtils.isFileSizeValid(context, uri, 5)
        }
        if (!filesValid) {
            collector.emit(Resource.Error<List<PropertyImage>>("One or more images exceed 5MB limit"))
            return
        }

        // Images that fail to convert are dropped silently, so a partial set can be uploaded; only
        // an all-failed batch stops here.
        val imageParts = imageUris.mapNotNull { uri ->
            FileUtils.uriToMultipartPart(context, uri, "images")
        }

        if (imageParts.isEmpty()) {
            collector.emit(Resource.Error<List<PropertyImage>>("Failed to process images"))
            return
        }

        val authHeader = "Bearer ${preferencesManager.getAuthToken()}"

        val response = apiService.uploadPropertyImages(
            authorization = authHeader,
            propertyId = propertyId,
            images = imageParts
        )

        if (response.isSuccessful && response.body()?.success == true) {
            // The server's property id is preferred for mapping images, falling back to the
            // requested one.
            val actualPropertyId = response.body()!!.data?.propertyId ?: propertyId
            // Missing data or images yields Success with an empty list, not an error.
            val images = response.body()!!.data?.images?.map { it.toDomain(actualPropertyId) } ?: emptyList()
            collector.emit(Resource.Success(images))
        } else {
            val errorMessage = response.body()?.message ?: "Failed to upload images"
            collector.emit(Resource.Error<List<PropertyImage>>(errorMessage))
        }
    } catch (e: Exception) {
        collector.emit(Resource.Error<List<PropertyImage>>(NetworkUtils.handleException(e)))
    }
}
