/*
 * Each marketplace endpoint goes through the private call helper, which turns a Retrofit response
 * into a Result holding the envelope's data. Each method then shapes that data: lists and maps
 * fall back to empty, single posts go through required so that a missing payload fails, and delete
 * drops the payload. Create, update, delete and upload pass the stored token as a Bearer header
 * built by bearer, while the reads and share pass no header here. uploadImages first turns the
 * Uris into multipart parts.
 */
package com.alrovo.thepinnacle.data.repository

import android.content.Context
import android.net.Uri
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.ApiResponseDto
import com.alrovo.thepinnacle.data.remote.dto.CreateMarketplacePostDto
import com.alrovo.thepinnacle.data.remote.dto.MarketplacePostDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.util.FileUtils
import javax.inject.Inject
import retrofit2.Response

/**
 * Marketplace posts over the API; every call returns a kotlin Result whose failure carries the
 * server's message or the network error text.
 */
class MarketplaceRepository @Inject constructor(
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager
) {

    /**
     * The token is read on every call, so whatever is stored at that moment is used.
     */
    private suspend fun bearer(): String = "Bearer ${preferencesManager.getAuthToken()}"

    suspend fun getAllPosts(category: String? = null, search: String? = null): Result<List<MarketplacePostDto>> =
        call("Failed to load posts") { apiService.getMarketplacePosts(category, search) }.map { it?.posts.orEmpty() }

    suspend fun getPostById(postId: Int): Result<MarketplacePostDto> =
        call("Failed to load post") { apiService.getMarketplacePostById(postId) }.required("Post not found")

    suspend fun createPost(post: CreateMarketplacePostDto): Result<MarketplacePostDto> =
        call("Failed to create post") { apiService.createMarketplacePost(bearer(), post) }.required("Failed to create post")

    suspend fun updatePost(postId: Int, post: CreateMarketplacePostDto): Result<MarketplacePostDto> =
        call("Failed to update post") { apiService.updateMarketplacePost(bearer(), postId, post) }.required("Failed to update post")

    suspend fun deletePost(postId: Int): Result<Unit> =
        call("Failed to delete post") { apiService.deleteMarketplacePost(bearer(), postId) }.map { }

    suspend fun sharePost(postId: Int): Result<Map<String, Any>> =
        call("Failed to share post") { apiService.shareMarketplacePost(postId) }.map { it.orEmpty() }

    suspend fun uploadImages(context: Context, postId: Int, imageUris: List<Uri>): Result<Map<String, Any>> {
        val parts = FileUtils.urisToMultipartList(context, imageUris, "images")
        // If no part was produced, the method fails here without calling the API.
        if (parts.isEmpty()) return Result.failure(Exception("Failed to read images"))
        return call("Failed to upload images") { apiService.uploadMarketplaceImages(bearer(), postId, parts) }
            .map { it.orEmpty() }
    }

    /**
     * Success needs both a 2xx status and success == true in the body. Otherwise the body's
     * message, or fallback when there is none, becomes the error. A thrown exception becomes
     * friendly text from NetworkUtils.handleException, with the original kept as the cause.
     */
    private suspend fun <T> call(fallback: String, request: suspend () -> Response<ApiResponseDto<T>>): Result<T?> =
        try {
            val response = request()
            val body = response.body()
            if (response.isSuccessful && body?.success == true) {
                Result.success(body.data)
            } else {
                Result.failure(Exception(body?.message ?: fallback))
            }
        } catch (e: Exception) {
            Result.failure(Exception(NetworkUtils.handleException(e), e))
        }

    /**
     * mapCatching turns a null payload into a failure carrying message, and an earlier failure
     * passes through unchanged.
     */
    private fun <T> Result<T?>.required(message: String): Result<T> =
        mapCatching { it ?: throw Exception(message) }
}
