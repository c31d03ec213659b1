package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.remote.dto.CreatePropertyRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.Property
import com.alrovo.thepinnacle.util.Resource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun PropertyRepositoryImpl.createPropertyFlow(title: String, description: String, location: String, propertyType: String, bedrooms: Int, bathrooms: Int, rentAmount: Double, deposit: Double, amenities: List<String>): Flow<Resource<Property>> = flow {
    try {
        emit(Resource.Loading())
        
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
        
        val response = apiService.createProperty(
            "Bearer ${preferencesManager.getAuthToken()}",
            request
        )
        
        // A successful response can still lack data or property; that case falls to the generic
        // Error rather than throwing.
        if (response.isSuccessful && response.body()?.success == true) {
            val property = response.body()!!.data?.property?.toDomain()
            if (property != null) {
                emit(Resource.Success(property))
            } else {
                emit(Resource.Error("Failed to create property"))
            }
        } else {
            // Non-2xx responses usually carry no parsed body, so the fixed message covers them.
            emit(Resource.Error(response.body()?.message ?: "Failed to create property"))
        }
    } catch (e: Exception) {
        emit(Resource.Error(NetworkUtils.handleException(e)))
    }
}
