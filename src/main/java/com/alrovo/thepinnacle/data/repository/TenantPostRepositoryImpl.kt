/*
 * Wraps the tenant post API calls (listing, creating with an optional image, liking, unliking,
 * commenting, deleting and sharing) as cold flows of Resource states. Each method reads the auth
 * token from PreferencesManager when the flow is collected and sends it with a "Bearer " prefix.
 * It then emits Loading, followed by exactly one Success or Error. A call counts as successful
 * only when the HTTP status is successful and the body's success flag is true. Otherwise the
 * server's message, or a fixed fallback, becomes the Error, and thrown exceptions are turned into
 * an Error message by NetworkUtils.handleException. createPost is the only method that chains two
 * requests: the image upload, then post creation with the returned URL.
 */
package com.alrovo.thepinnacle.data.repository

import android.content.Context
import android.net.Uri
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.CreateCommentRequestDto
import com.alrovo.thepinnacle.data.remote.dto.CreatePostRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.PostComment
import com.alrovo.thepinnacle.domain.model.TenantPost
import com.alrovo.thepinnacle.domain.repository.TenantPostRepository
import com.alrovo.thepinnacle.util.FileUtils
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Hilt provides one shared instance. The application Context is used only by FileUtils to read the
 * image Uri in createPost.
 */
@Singleton
class TenantPostRepositoryImpl @Inject constructor(
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager,
    @ApplicationContext private val context: Context
) : TenantPostRepository {

    /**
     * Nothing runs until the returned flow is collected, and each new collection repeats the
     * request. A successful response with no data or no posts list yields Success with an empty
     * list, not an Error.
     */
    override suspend fun getPosts(): Flow<Resource<List<TenantPost>>> = flow {
        try {
            emit(Resource.Loading())

            // The token is read inside the flow, so every collection uses whatever token is stored
            // at that moment.
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getTenantPosts(token)

            // A response with a successful status but a body whose success flag is false still
            // goes to the Error branch.
            if (response.isSuccessful && response.body()?.success == true) {
                val data = response.body()?.data
                val posts = data?.posts?.map { it.toDomain() } ?: emptyList()
                emit(Resource.Success(posts))
            } else {
                // If the body is absent or has no message, the fixed fallback text is shown
                // instead.
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch posts"))
            }
        } catch (e: Exception) {
            // Any exception thrown by the request or by the mapping above ends here as one Error
            // emission, so collectors never see the exception itself.
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * The steps run in order: size check, multipart conversion, upload, then post creation. Any
     * failure before the last step emits an Error and stops the flow without creating a post.
     */
    override suspend fun createPost(content: String, imageUri: Uri?): Flow<Resource<TenantPost>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            var imageUrl: String? = null

            // If there's an image, upload it first
            if (imageUri != null) {
                // The size check runs before any network call. For example, a 6 MB image emits
                // this Error and nothing is uploaded.
                if (!FileUtils.isFileSizeValid(context, imageUri, maxSizeMB = 5)) {
                    emit(Resource.Error("Image exceeds 5MB limit"))
                    // return@flow ends the flow builder, so no further emissions or requests
                    // follow this Error.
                    return@flow
                }

                // A null result means the Uri could not be turned into a multipart part; the else
                // branch below reports that case.
                val imagePart = FileUtils.uriToMultipartPart(context, imageUri, "image")
                if (imagePart != null) {
                    val imageResponse = apiService.uploadPostImage(token, imagePart)

                    if (imageResponse.isSuccessful && imageResponse.body()?.success == true) {
                        // If the upload succeeds but the body carries no imageUrl, imageUrl stays
                        // null and the post is created without an image.
                        imageUrl = imageResponse.body()?.data?.imageUrl
                    } else {
                        emit(Resource.Error(imageResponse.body()?.message ?: "Failed to upload image"))
                        return@flow
                    }
                } else {
                    emit(Resource.Error("Failed to process image"))
                    return@flow
                }
            }

            // Create the post
            val request = CreatePostRequestDto(content = content, imageUrl = imageUrl)
            // When imageUri was null, the request goes out with imageUrl null.
            val response = apiService.createTenantPost(token, request)

            if (response.isSuccessful && response.body()?.success == true) {
                val data = response.body()?.data
                // A successful response that lacks a post object is still reported as an Error.
                val post = data?.post?.toDomain()
                if (post != null) {
                    emit(Resource.Success(post))
                } else {
                    emit(Resource.Error("Failed to create post"))
                }
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to create post"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Success carries Unit because only the outcome matters to callers; no updated post or like
     * count is returned.
     */
    override suspend fun likePost(postId: Int): Flow<Resource<Unit>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.likePost(token, postId)

            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success(Unit))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to like post"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Follows the same success test and error fallback as likePost, but against the unlike
     * endpoint.
     */
    override suspend fun unlikePost(postId: Int): Flow<Resource<Unit>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.unlikePost(token, postId)

            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success(Unit))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to unlike post"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Only the comment text is sent in the request body; the post is identified by postId in the
     * API call.
     */
    override suspend fun addComment(postId: Int, content: String): Flow<Resource<PostComment>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val request = CreateCommentRequestDto(content = content)
            val response = apiService.addPostComment(token, postId, request)

            if (response.isSuccessful && response.body()?.success == true) {
                val data = response.body()?.data
                // As in createPost, a successful response without a comment object still becomes
                // an Error.
                val comment = data?.comment?.toDomain()
                if (comment != null) {
                    emit(Resource.Success(comment))
                } else {
                    emit(Resource.Error("Failed to add comment"))
                }
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to add comment"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * A missing data object or comments list yields Success with an empty list.
     */
    override suspend fun getComments(postId: Int): Flow<Resource<List<PostComment>>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getPostComments(token, postId)

            if (response.isSuccessful && response.body()?.success == true) {
                val data = response.body()?.data
                val comments = data?.comments?.map { it.toDomain() } ?: emptyList()
                emit(Resource.Success(comments))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch comments"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Success reports only that the server accepted the delete. No cached post list is changed
     * here, so callers must refresh or update their own state.
     */
    override suspend fun deletePost(postId: Int): Flow<Resource<Unit>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.deletePost(token, postId)

            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success(Unit))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to delete post"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * This records the share through the API and returns Unit; it does not build or launch any
     * share content on the device.
     */
    override suspend fun sharePost(postId: Int): Flow<Resource<Unit>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.sharePost(token, postId)

            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success(Unit))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to share post"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }
}
