/*
 * Declares advertisement operations: an upload with a progress callback, a listing, and engagement
 * and deletion calls keyed by an ad id plus an AdType.
 */
package com.alrovo.thepinnacle.domain.repository

import android.net.Uri
import com.alrovo.thepinnacle.domain.model.AdType
import com.alrovo.thepinnacle.domain.model.Advertisement
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow

/**
 * Interface for Advertisement data operations
 */
interface AdvertisementRepository {
    /**
     * Progress arrives through the onProgress callback, separately from the returned Flow, which
     * carries a String result.
     */
    suspend fun uploadAdvertisement(
        title: String,
        description: String,
        mediaUri: Uri,
        isVideo: Boolean,
        adType: AdType,
        paymentId: String,
        amount: Int,
        durationDays: Int,
        onProgress: (Float) -> Unit
    ): Flow<Resource<String>>

    suspend fun getAdvertisements(adType: AdType? = null): Flow<Resource<List<Advertisement>>>
    /**
     * Unlike the upload and the listing, these engagement and delete calls return Unit rather than
     * a Flow of Resource, so callers get no status stream from them.
     */
    suspend fun toggleLike(adId: String, adType: AdType)
    suspend fun addComment(adId: String, adType: AdType, commentText: String)
    suspend fun incrementDownload(adId: String, adType: AdType)
    suspend fun incrementShare(adId: String, adType: AdType)
    suspend fun deleteAdvertisement(adId: String, adType: AdType)
}
