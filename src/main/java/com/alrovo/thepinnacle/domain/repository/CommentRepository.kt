/*
 * Declares comment operations on posts: listing, creating, replying, liking, unliking, deleting
 * and uploading an image. Each is a suspend function returning a Flow of Resource.
 */
package com.alrovo.thepinnacle.domain.repository

import android.net.Uri
import com.alrovo.thepinnacle.domain.model.PostComment
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for Comment operations
 */
interface CommentRepository {
    suspend fun getComments(postId: Int): Flow<Resource<List<PostComment>>>
    /**
     * imageUri defaults to null, so text-only comments and replies can omit it, while uploadImage
     * separately yields a String.
     */
    suspend fun createComment(postId: Int, content: String, imageUri: Uri? = null): Flow<Resource<PostComment>>
    suspend fun replyToComment(commentId: Int, content: String, imageUri: Uri? = null): Flow<Resource<PostComment>>
    suspend fun getReplies(commentId: Int): Flow<Resource<List<PostComment>>>
    suspend fun likeComment(commentId: Int): Flow<Resource<Unit>>
    suspend fun unlikeComment(commentId: Int): Flow<Resource<Unit>>
    suspend fun deleteComment(commentId: Int): Flow<Resource<Unit>>
    suspend fun uploadImage(imageUri: Uri): Flow<Resource<String>>
}
