/*
 * Declares tenant feed operations: listing and creating posts, liking, unliking, sharing and
 * deleting them, plus a comment pair that overlaps CommentRepository's getComments and
 * createComment.
 */
package com.alrovo.thepinnacle.domain.repository

import android.net.Uri
import com.alrovo.thepinnacle.domain.model.PostComment
import com.alrovo.thepinnacle.domain.model.TenantPost
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for TenantPost operations
 */
interface TenantPostRepository {
    suspend fun getPosts(): Flow<Resource<List<TenantPost>>>
    /**
     * imageUri is nullable but has no default, so callers must pass null explicitly for a
     * text-only post, and addComment takes no image at all.
     */
    suspend fun createPost(content: String, imageUri: Uri?): Flow<Resource<TenantPost>>
    suspend fun likePost(postId: Int): Flow<Resource<Unit>>
    suspend fun unlikePost(postId: Int): Flow<Resource<Unit>>
    suspend fun sharePost(postId: Int): Flow<Resource<Unit>>
    suspend fun deletePost(postId: Int): Flow<Resource<Unit>>

    // Comment operations
    suspend fun getComments(postId: Int): Flow<Resource<List<PostComment>>>
    suspend fun addComment(postId: Int, content: String): Flow<Resource<PostComment>>
}
