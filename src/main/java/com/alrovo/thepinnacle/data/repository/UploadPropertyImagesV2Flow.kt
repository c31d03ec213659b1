/*
 * Uploads image URIs through the repository's API and reports the result as a flow of Resource
 * states: Loading first, then Success with the returned strings or Error with a message; any
 * thrown exception also ends in Error.
 */
package com.alrovo.thepinnacle.data.repository

import android.net.Uri
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.util.FileUtils
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun uploadPropertyImagesV2Flow(
    imageUris: List<Uri>,
    repo: PropertyRepositoryImpl
): Flow<Resource<List<String>>> = flow {
    try {
        emit(Resource.Loading())

        // all stops at the first failing URI; an empty list passes here and is then rejected by
        // the empty-parts check.
        val filesValid = imageUris.all { uri ->
            FileUtils.isFileSizeValid(repo.context, uri, 5)
        }
        if (!filesValid) {
            emit(Resource.Error<List<String>>("One or more images exceed 5MB limit"))
            return@flow
        }

        // URIs that fail conversion are dropped, so fewer parts than URIs may be sent.
        val imageParts = imageUris.mapNotNull { uri ->
            FileUtils.uriToMultipartPart(repo.context, uri, "images")
        }

        if (imageParts.isEmpty()) {
            emit(Resource.Error<List<String>>("Failed to process images"))
            return@flow
        }

        val authHeader = "Bearer ${repo.preferencesManager.getAuthToken()}"

        val response = repo.apiService.uploadPropertyImagesV2(
            token = authHeader,
            images = imageParts
        )

        if (response.isSuccessful && response.body()?.success == true) {
            // Non-string entries are skipped; a missing or non-list "images" value gives an empty
            // Success.
            val images = (response.body()!!.data?.get("images") as? List<*>)?.filterIsInstance<String>() ?: emptyList()
            emit(Resource.Success(images))
        } else {
            val errorMessage = response.body()?.message ?: "Failed to upload images"
            emit(Resource.Error<List<String>>(errorMessage))
        }
    } catch (e: Exception) {
        emit(Resource.Error<List<String>>(NetworkUtils.handleException(e)))
    }
}
