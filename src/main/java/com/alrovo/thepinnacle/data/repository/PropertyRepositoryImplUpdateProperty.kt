package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.remote.dto.CreatePropertyRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.Property
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Extension function to update a property
 */
suspend fun PropertyRepositoryImpl.updateProperty(
    collector: FlowCollector<Resource<Property>>,
    propertyId: Int,
    title: String,
    description: String,
    location: String,
    propertyType: String,
    rentAmount: Double,
    deposit: Double,
    bedrooms: Int,
    bathrooms: Int,
    amenities: List<String>
) {
    try {
        // Emit loading state
        collector.emit(Resource.Loading())

        // Prepare request
        val request = CreatePropertyRequestDto(
            title = title,
            description = description,
            location = location,
            propertyType = propertyType,
            bedrooms = bedrooms,
            bathrooms = bathrooms,
            rentAmount = rentAmount,
            deposit = deposit,
            amenities = amenities
        )

        // Make API call
        val response = apiService.updateProperty(
            "Bearer ${preferencesManager.getAuthToken()}",
            propertyId,
            request
        )

        if (response.isSuccessful) {
            response.body()?.let { apiResponse ->
                if (apiResponse.success) {
                    // Unlike marking for sale, the updated property sits one level deeper, under
                    // data.property. A missing level at any depth gives null, which is reported as
                    // an error.
                    val property = apiResponse.data?.property?.toDomain()
                    if (property !== null) {
                        collector.emit(Resource.Success(property))
                    } else {
                        collector.emit(Resource.Error("Failed to update property"))
                    }
                    // Both branches above end the call here. Without this return, the fallback
                    // error below would follow a Success.
                    return
                }
            }
        }

        // Covers a failing status, an empty body, or success set to false. Retrofit's body() is
        // null for failing statuses, so those get the fixed message.
        collector.emit(
            Resource.Error(
                response.body()?.message ?: "Failed to update property"
            )
        )
    } catch (e: Exception) {
        // Covers network and parsing failures from the call, and any failure while emitting.
        collector.emit(Resource.Error(NetworkUtils.handleException(e)))
    }
}
