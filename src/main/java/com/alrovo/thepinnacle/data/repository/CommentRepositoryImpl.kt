/*
 * Wraps the comment endpoints of the remote API in cold flows that report progress to callers as a
 * Resource value. Each method reads the stored auth token, makes one or two ApiService calls and
 * maps the response DTOs to PostComment domain objects. Creating a comment or reply with an image
 * is a two-step sequence: the image is size-checked, converted to a multipart part and uploaded
 * first, and the returned URL is then put in the create request. Every flow emits Loading first
 * and then one Success or Error, with thrown exceptions turned into messages by NetworkUtils.
 */
package com.alrovo.thepinnacle.data.repository

import android.content.Context
import android.net.Uri
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.CreateCommentRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.PostComment
import com.alrovo.thepinnacle.domain.repository.CommentRepository
import com.alrovo.thepinnacle.util.FileUtils
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Hilt provides a single shared instance; it keeps no mutable state of its own, so concurrent
 * collectors only share the injected ApiService and PreferencesManager.
 */
@Singleton
class CommentRepositoryImpl @Inject constructor(
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager,
    @ApplicationContext private val context: Context
) : CommentRepository {

    /**
     * Nothing runs until the returned flow is collected, and collecting it again repeats the
     * network request.
     */
    override suspend fun getComments(postId: Int): Flow<Resource<List<PostComment>>> = flow {
        try {
            emit(Resource.Loading())
            // The raw stored token is prefixed here on every call, so a stored "abc" is sent as
            // "Bearer abc".
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getComments(token, postId)

            // Success needs both an HTTP 2xx status and the body's success flag; a 200 response
            // whose body reports success = false takes the error branch.
            if (response.isSuccessful && response.body()?.success == true) {
                // A successful response with no data list yields an empty list rather than an
                // error.
                val comments = response.body()?.data?.map { it.toDomain() } ?: emptyList()
                emit(Resource.Success(comments))
            } else {
                // The server's own message is preferred, and the fixed text is used only when the
                // body or its message is missing, as with most non-2xx replies.
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch comments"))
            }
        } catch (e: Exception) {
            // Network, parsing and token-read failures all end here, so collectors see an Error
            // instead of an exception.
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Mirrors getComments, but lists the replies under a single comment instead of a post.
     */
    override suspend fun getReplies(commentId: Int): Flow<Resource<List<PostComment>>> = flow {
        try {
            emit(Resource.Loading())
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getCommentReplies(token, commentId)

            if (response.isSuccessful && response.body()?.success == true) {
                val replies = response.body()?.data?.map { it.toDomain() } ?: emptyList()
                emit(Resource.Success(replies))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch replies"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * imageUri is optional; when it is null, the upload is skipped and the request carries a null
     * imageUrl.
     */
    override suspend fun createComment(
        postId: Int,
        content: String,
        imageUri: Uri?
    ): Flow<Resource<PostComment>> = flow {
        try {
            emit(Resource.Loading())
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            // This is filled only by a successful upload and is then passed to the create request.
            var imageUrl: String? = null

            // Handle image upload if provided
            if (imageUri != null) {
                // Check file size
                if (!FileUtils.isFileSizeValid(context, imageUri, maxSizeMB = 5)) {
                    emit(Resource.Error("Image exceeds 5MB limit"))
                    // Returning from the flow builder ends the flow after the error, so no upload
                    // or create request is made.
                    return@flow
                }

                val imagePart = FileUtils.uriToMultipartPart(context, imageUri, "image")
                if (imagePart == null) {
                    emit(Resource.Error("Failed to process image"))
                    return@flow
                }

                // The upload happens before the comment exists, so a failure at the create step
                // can leave an uploaded image that no comment points to.
                val uploadResponse = apiService.uploadCommentImage(token, imagePart)
                if (uploadResponse.isSuccessful && uploadResponse.body()?.success == true) {
                    // The URL is read from the "image_url" key of the upload response's data map.
                    imageUrl = uploadResponse.body()?.data?.get("image_url")
                } else {
                    emit(Resource.Error(uploadResponse.body()?.message ?: "Failed to upload image"))
                    return@flow
                }
            }

            // Create comment
            val request = CreateCommentRequestDto(
                content = content,
                imageUrl = imageUrl
            )

            // This request is sent only after every image step has passed, or right away when no
            // image was given.
            val response = apiService.createComment(token, postId, request)

            if (response.isSuccessful && response.body()?.success == true) {
                // A body that reports success but has no data maps to null and is then reported as
                // a failure.
                val comment = response.body()?.data?.toDomain()
                if (comment != null) {
                    emit(Resource.Success(comment))
                } else {
                    emit(Resource.Error("Failed to create comment"))
                }
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to create comment"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Runs the same image-then-create sequence as createComment, but posts to the reply endpoint
     * keyed by the parent comment id.
     */
    override suspend fun replyToComment(
        commentId: Int,
        content: String,
        imageUri: Uri?
    ): Flow<Resource<PostComment>> = flow {
        try {
            emit(Resource.Loading())
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            var imageUrl: String? = null

            // Handle image upload if provided
            if (imageUri != null) {
                if (!FileUtils.isFileSizeValid(context, imageUri, maxSizeMB = 5)) {
                    emit(Resource.Error("Image exceeds 5MB limit"))
                    return@flow
                }

                val imagePart = FileUtils.uriToMultipartPart(context, imageUri, "image")
                if (imagePart == null) {
                    emit(Resource.Error("Failed to process image"))
                    return@flow
                }

                val uploadResponse = apiService.uploadCommentImage(token, imagePart)
                if (uploadResponse.isSuccessful && uploadResponse.body()?.success == true) {
                    imageUrl = uploadResponse.body()?.data?.get("image_url")
                } else {
                    emit(Resource.Error(uploadResponse.body()?.message ?: "Failed to upload image"))
                    return@flow
                }
            }

            // Create reply
            val request = CreateCommentRequestDto(
                content = content,
                imageUrl = imageUrl
            )

            // The new reply is attached to commentId, not to a post, so the caller does not pass a
            // post id here.
            val response = apiService.replyToComment(token, commentId, request)

            if (response.isSuccessful && response.body()?.success == true) {
                val reply = response.body()?.data?.toDomain()
                if (reply != null) {
                    emit(Resource.Success(reply))
                } else {
                    emit(Resource.Error("Failed to create reply"))
                }
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to create reply"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Only the outcome matters, so success carries Unit and no updated like count comes back.
     */
    override suspend fun likeComment(commentId: Int): Flow<Resource<Unit>> = flow {
        try {
            emit(Resource.Loading())
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.likeComment(token, commentId)

            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success(Unit))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to like comment"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Uses the same success and error handling as likeComment, but calls the unlike endpoint.
     */
    override suspend fun unlikeComment(commentId: Int): Flow<Resource<Unit>> = flow {
        try {
            emit(Resource.Loading())
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.unlikeComment(token, commentId)

            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success(Unit))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to unlike comment"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Reports success or failure only; a collector that wants the comment gone from its own list
     * has to remove it there.
     */
    override suspend fun deleteComment(commentId: Int): Flow<Resource<Unit>> = flow {
        try {
            emit(Resource.Loading())
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.deleteComment(token, commentId)

            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success(Unit))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to delete comment"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Runs only the upload part of the create flows and returns the URL to the caller, for example
     * to attach it later.
     */
    override suspend fun uploadImage(imageUri: Uri): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())
            val token = "Bearer ${preferencesManager.getAuthToken()}"

            // Check file size
            if (!FileUtils.isFileSizeValid(context, imageUri, maxSizeMB = 5)) {
                emit(Resource.Error("Image exceeds 5MB limit"))
                return@flow
            }

            val imagePart = FileUtils.uriToMultipartPart(context, imageUri, "image")
            if (imagePart == null) {
                emit(Resource.Error("Failed to process image"))
                return@flow
            }

            val response = apiService.uploadCommentImage(token, imagePart)

            if (response.isSuccessful && response.body()?.success == true) {
                // Here, unlike in the create flows, a successful upload that has no "image_url"
                // entry is reported as an Error.
                val imageUrl = response.body()?.data?.get("image_url")
                if (imageUrl != null) {
                    emit(Resource.Success(imageUrl))
                } else {
                    emit(Resource.Error("Failed to get image URL"))
                }
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to upload image"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }
}
