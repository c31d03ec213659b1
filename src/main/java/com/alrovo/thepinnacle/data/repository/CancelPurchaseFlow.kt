package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.remote.dto.CancelPurchaseRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.util.Resource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits Loading first, then exactly one Success or Error; failures never throw to the collector
 * because every exception becomes an Error.
 */
internal fun PropertyRepositoryImpl.cancelPurchaseFlow(reason: String, purchaseId: Int): Flow<Resource<String>> = flow {
    try {
        emit(Resource.Loading())
        val request = CancelPurchaseRequestDto(reason)
        val response = apiService.cancelPurchase(
            "Bearer ${preferencesManager.getAuthToken()}",
            purchaseId,
            request
        )

        // Both checks are needed: an HTTP 2xx whose body reports success false is still an Error.
        if (response.isSuccessful && response.body()?.success == true) {
            emit(Resource.Success(response.body()!!.message))
        } else {
            emit(Resource.Error(response.body()?.message ?: "Failed to cancel purchase"))
        }
    } catch (e: Exception) {
        emit(Resource.Error(NetworkUtils.handleException(e)))
    }
}
