package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.CancelPurchaseRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.PropertyPurchase
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
import com.alrovo.thepinnacle.util.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each call returns a cold flow: nothing is requested until it is collected, and every collection
 * repeats the request.
 */
class PropertyRepositoryImpl @Inject constructor(
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager
) : PropertyRepository {

    override suspend fun getMyPurchases(): Flow<Resource<List<PropertyPurchase>>> = flow {
        emit(Resource.Loading())
        try {
            // The header is built even when no token is stored, so the request still goes out and
            // the server decides.
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getMyPurchases(token)

            // A 2xx status alone is not enough; the body must also report success, otherwise the
            // server's message becomes the error.
            if (response.isSuccessful && response.body()?.success == true) {
                // A successful reply with no data or list yields an empty list rather than an
                // error.
                val purchases = response.body()?.data?.purchases?.map { it.toDomain() } ?: emptyList()
                emit(Resource.Success(purchases))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch purchases"))
            }
        } catch (e: Exception) {
            // Exceptions inside the flow are turned into an Error emission, so collectors see
            // Loading then exactly one Success or Error.
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun getMySales(): Flow<Resource<List<PropertyPurchase>>> = flow {
        emit(Resource.Loading())
        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getMySales(token)

            if (response.isSuccessful && response.body()?.success == true) {
                val sales = response.body()?.data?.sales?.map { it.toDomain() } ?: emptyList()
                emit(Resource.Success(sales))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch sales"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun cancelPurchase(purchaseId: Int, reason: String?): Flow<Resource<String>> = flow {
        emit(Resource.Loading())
        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.cancelPurchase(
                token,
                purchaseId,
                CancelPurchaseRequestDto(reason)
            )

            if (response.isSuccessful && response.body()?.success == true) {
                // A success without a message falls back to a fixed confirmation text.
                val message = response.body()?.message ?: "Purchase cancelled successfully"
                emit(Resource.Success(message))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to cancel purchase"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }
}
