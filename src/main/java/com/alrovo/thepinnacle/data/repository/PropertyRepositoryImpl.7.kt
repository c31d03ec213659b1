package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.PropertyPurchase
import com.alrovo.thepinnacle.domain.model.PurchaseInitiation
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
import com.alrovo.thepinnacle.util.Resource

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Every call sends the stored token with a "Bearer " prefix; the value is read per request, never
 * cached here.
 */
class PropertyRepositoryImpl @Inject constructor(
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager
) : PropertyRepository {

    // ---------- Delete Image from Property ----------
    override suspend fun deletePropertyImage(imageId: Int): Flow<Resource<String>> = flow {
        emit(Resource.Loading())

        // Any exception from the token lookup or the call becomes an Error emission, so collectors
        // never see a thrown exception after Loading.
        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.deletePropertyImage(token, imageId)

            // The body is read only when HTTP succeeded and the payload flag is true, so the
            // non-null assertion below cannot fail on a null body.
            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success(response.body()!!.message))
            } else {
                // A non-2xx response usually has a null body(), so the fallback text covers both
                // HTTP errors and success=false replies.
                val errorMessage = response.body()?.message ?: "Failed to delete image"
                emit(Resource.Error(errorMessage))
            }

        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    // ---------- Initiate Property Purchase ----------
    override suspend fun initiatePurchase(propertyId: Int, phoneNumber: String): Flow<Resource<PurchaseInitiation>> = initiatePurchaseFlow(propertyId, phoneNumber, this)

    // Get purchase status
    override suspend fun getPurchaseStatus(purchaseId: Int): Flow<Resource<PropertyPurchase>> = flow {
        emit(Resource.Loading())
        try {
            val response = apiService.getPurchaseStatus("Bearer ${preferencesManager.getAuthToken()}", purchaseId)
            if (response.isSuccessful && response.body()?.success == true) {
                val purchase = response.body()?.data?.purchase?.toDomain()
                // A success flag with a missing purchase or data field is still reported as an
                // Error rather than emitting null.
                if (purchase != null) {
                    emit(Resource.Success(purchase))
                } else {
                    emit(Resource.Error("Failed to fetch purchase status"))
                }
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch purchase status"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }
}
