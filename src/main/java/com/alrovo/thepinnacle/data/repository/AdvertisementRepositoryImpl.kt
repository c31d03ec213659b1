/*
 * Adverts live in one state flow that maps each ad type to its list, and every write goes through
 * MutableStateFlow.update, so each collector of getAdvertisements gets the new map. Upload puts a
 * new advert with zeroed counters at the front of its type's list. Like, comment, download and
 * share each rewrite the matching advert through updateAd, and delete filters it out. Like state
 * is kept apart in a set of ad ids: toggling flips the id's membership there and then moves the
 * like count by one. Every mutator needs the advert's type, because lookups only search the list
 * stored under that key.
 */
package com.alrovo.thepinnacle.data.repository

import android.net.Uri
import com.alrovo.thepinnacle.domain.model.AdType
import com.alrovo.thepinnacle.domain.model.Advertisement
import com.alrovo.thepinnacle.domain.model.Comment
import com.alrovo.thepinnacle.domain.repository.AdvertisementRepository
import com.alrovo.thepinnacle.util.Resource
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * The API has no advertisement endpoint besides the payment one, so adverts are kept here, in
 * memory, for as long as the app runs; the media stays where its Uri points.
 */
@Singleton
class AdvertisementRepositoryImpl @Inject constructor() : AdvertisementRepository {

    /**
     * Maps are replaced on each change and never mutated. update can run its lambda more than once
     * if another write lands first, so each lambda only builds a new map from the one it is given.
     */
    private val advertisements = MutableStateFlow<Map<AdType, List<Advertisement>>>(emptyMap())
    /**
     * Ids liked in this process. It is a plain mutable set outside the state flow, so every read
     * and write is wrapped in synchronized on the set itself.
     */
    private val likedAdIds = mutableSetOf<String>()

    override suspend fun uploadAdvertisement(
        title: String,
        description: String,
        mediaUri: Uri,
        isVideo: Boolean,
        adType: AdType,
        paymentId: String,
        amount: Int,
        durationDays: Int,
        onProgress: (Float) -> Unit
    ): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())
            // Nothing is transferred, so progress goes straight from 0 to 1.
            onProgress(0f)
            val advertisement = Advertisement(
                id = UUID.randomUUID().toString(),
                title = title,
                description = description,
                mediaUrl = mediaUri.toString(),
                mediaType = if (isVideo) "video" else "image",
                isVideo = isVideo,
                likes = 0,
                comments = emptyList(),
                shares = 0,
                downloads = 0,
                userId = "",
                userEmail = "",
                createdAt = Date()
            )
            // Newest first: with [B] stored, adding A gives [A, B]. A type with no entry yet
            // starts from an empty list.
            advertisements.update { it + (adType to listOf(advertisement) + it[adType].orEmpty()) }
            onProgress(1f)
            emit(Resource.Success(advertisement.id))
        } catch (e: Exception) {
            emit(Resource.Error(e.message ?: "Failed to upload advertisement"))
        }
    }

    /**
     * Emits again whenever an advert is added, changed or deleted; a null type lists every type.
     */
    override suspend fun getAdvertisements(adType: AdType?): Flow<Resource<List<Advertisement>>> = flow {
        emit(Resource.Loading())
        // The state flow replays its current map and then each change, so the collector gets the
        // stored list at once and stays subscribed. A state flow never completes, so this flow
        // doesn't either.
        emitAll(
            advertisements.map { ads ->
                Resource.Success(if (adType == null) ads.values.flatten() else ads[adType].orEmpty())
            }
        )
    }

    override suspend fun toggleLike(adId: String, adType: AdType) {
        val liked = synchronized(likedAdIds) {
            // remove returns true when the id was present, which makes a second toggle an unlike.
            // Otherwise add records the like and returns true.
            if (likedAdIds.remove(adId)) false else likedAdIds.add(adId)
        }
        // An unlike never takes the count below 0: with 0 likes it stays 0.
        updateAd(adId, adType) { it.copy(likes = if (liked) it.likes + 1 else maxOf(0, it.likes - 1)) }
    }

    override suspend fun addComment(adId: String, adType: AdType, commentText: String) {
        val comment = Comment(
            id = UUID.randomUUID().toString(),
            text = commentText,
            userId = "",
            userEmail = "",
            createdAt = Date()
        )
        // The comment is appended, so comments stay oldest first.
        updateAd(adId, adType) { it.copy(comments = it.comments + comment) }
    }

    override suspend fun incrementDownload(adId: String, adType: AdType) {
        updateAd(adId, adType) { it.copy(downloads = it.downloads + 1) }
    }

    override suspend fun incrementShare(adId: String, adType: AdType) {
        updateAd(adId, adType) { it.copy(shares = it.shares + 1) }
    }

    override suspend fun deleteAdvertisement(adId: String, adType: AdType) {
        // The filtered list is written back under the type key, so removing the last advert leaves
        // an empty list rather than no key.
        advertisements.update { ads -> ads + (adType to ads[adType].orEmpty().filterNot { it.id == adId }) }
        // The id is dropped from the like set too, so it no longer counts as liked.
        synchronized(likedAdIds) { likedAdIds.remove(adId) }
    }

    /**
     * Only the list under adType is searched. For an id that isn't there, the rebuilt map equals
     * the old one, and the state flow emits nothing new.
     */
    private fun updateAd(adId: String, adType: AdType, change: (Advertisement) -> Advertisement) {
        advertisements.update { ads ->
            ads + (adType to ads[adType].orEmpty().map { if (it.id == adId) change(it) else it })
        }
    }
}
