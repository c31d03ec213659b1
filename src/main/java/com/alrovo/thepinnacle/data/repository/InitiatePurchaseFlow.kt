package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.remote.dto.InitiatePurchaseRequestDto
import com.alrovo.thepinnacle.data.remote.dto.InitiatePurchaseResponseDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.PurchaseInitiation
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Same Loading, Success or Error contract as property creation, for starting a purchase.
 */
internal class InitiatePurchaseFlow(
    private val propertyId: Int,
    private val phoneNumber: String,
    private val repository: PropertyRepositoryImpl

) {
    suspend fun invoke(collector: FlowCollector<Resource<PurchaseInitiation>>) {
        try {
            collector.emit(Resource.Loading())

            val request = InitiatePurchaseRequestDto(
                propertyId,
                phoneNumber
            )

            // The token is read on every call, so a refreshed token is picked up without
            // rebuilding this object.
            val token = repository.preferencesManager.getAuthToken()
            val response = repository.apiService.initiatePurchase(
                "Bearer $token",
                request
            )

            // Both the HTTP status and the body's success flag must pass; a 2xx with success false
            // goes to the error branch.
            if (response.isSuccessful && response.body()?.success == true) {
                val purchaseData: InitiatePurchaseResponseDto? = response.body()!!.data
                val purchaseInitiation: PurchaseInitiation? = purchaseData?.toDomain()
                if (purchaseInitiation != null) {
                    collector.emit(Resource.Success(purchaseInitiation))
                } else {
                    // A success reply with null data still yields an Error, never a Success.
                    collector.emit(Resource.Error("Failed to initiate purchase"))
                }
            } else {
                val errorMessage = response.body()?.message ?: "Failed to initiate purchase"
                collector.emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            // Every Exception, including the network failures thrown by the call, is converted to
            // an Error message.
            collector.emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }
}
