package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.remote.dto.MarkForSaleRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.Property
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Extension function to mark a property for sale
 */
suspend fun PropertyRepositoryImpl.markPropertyForSale(
    collector: FlowCollector<Resource<Property>>,
    propertyId: Int,
    salePrice: Double
) {
    try {
        // Emit loading State
        collector.emit(Resource.Loading())

        // Prepare request
        val request = MarkForSaleRequestDto(salePrice)

        // Make API call
        val response = apiService.markPropertyForSale(
            "Bearer ${preferencesManager.getAuthToken()}",
            propertyId,
            request
        )

        if (response.isSuccessful) {
            response.body()?.let { apiResponse ->
                if (apiResponse.success) {
                    // A success flag with no data still counts as a failure, so the collector
                    // always gets exactly one result after Loading.
                    val property = apiResponse.data?.toDomain()
                    if (property !== null) {
                        collector.emit(Resource.Success(property))
                    } else {
                        collector.emit(Resource.Error("Failed to mark property for sale"))
                    }
                    // Returning here keeps the generic error below from being emitted a second
                    // time once a result has been sent.
                    return
                }
            }
        }

        // Reached when the HTTP status fails, the body is null, or success is false. On a failed
        // status, body() is null, so the fixed text is used.
        collector.emit(
            Resource.Error(
                response.body()?.message ?: "Failed to mark property for sale"
            )
        )
    } catch (e: Exception) {
        // Exceptions are turned into an error value rather than thrown, so collectors never see
        // one here.
        collector.emit(Resource.Error(NetworkUtils.handleException(e)))
    }
}
