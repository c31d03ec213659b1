package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.remote.dto.UpdateSalePriceRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.Property
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits Loading first, then exactly one Success or Error; any exception from the token lookup,
 * request or mapping becomes an Error, so the flow never ends by throwing.
 */
internal suspend fun PropertyRepositoryImpl.updateSalePriceFlow(
    collector: FlowCollector<Resource<Property>>,
    salePrice: Double,
    propertyId: Int
) {
    try {
        collector.emit(Resource.Loading())

        val request = UpdateSalePriceRequestDto(salePrice = salePrice)
        val authHeader = "Bearer ${preferencesManager.getAuthToken()}"

        val response = apiService.updateSalePrice(
            authorization = authHeader,
            propertyId = propertyId,
            request = request
        )

        // Success needs both an HTTP 2xx and success == true in the body; a 2xx with success false
        // falls to the error branch and uses the body's message.
        if (response.isSuccessful && response.body()?.success == true) {
            val property = response.body()!!.data?.toDomain()
            if (property != null) {
                collector.emit(Resource.Success(property))
            } else {
                // A successful reply without data is still reported as an error, since there is no
                // Property to return.
                collector.emit(Resource.Error<Property>("Failed to update sale price"))
            }
        } else {
            val errorMessage = response.body()?.message ?: "Failed to update sale price"
            collector.emit(Resource.Error<Property>(errorMessage))
        }
    } catch (e: Exception) {
        collector.emit(Resource.Error<Property>(NetworkUtils.handleException(e)))
    }
}
