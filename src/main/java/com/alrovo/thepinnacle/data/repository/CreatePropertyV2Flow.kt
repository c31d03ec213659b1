package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.remote.dto.PropertyV2ResponseDto
import com.alrovo.thepinnacle.data.remote.dto.toCreateRequest
import com.alrovo.thepinnacle.data.remote.dto.toDomain
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the create-property call to a collector as Loading, then one Success or Error; a thrown
 * exception never escapes.
 */
internal class CreatePropertyV2Flow(
    private val propertyV2: PropertyV2,
    private val repository: PropertyRepositoryImpl
) {
    suspend fun invoke(collector: FlowCollector<Resource<PropertyV2>>) {
        try {
            collector.emit(Resource.Loading())

            val request = propertyV2.toCreateRequest()
            val token = repository.preferencesManager.getAuthToken()
            val response = repository.apiService.createPropertyV2(
                "Bearer $token",
                request
            )

            // A 2xx status alone is not success; the body's success flag must also be true.
            if (response.isSuccessful && response.body()?.success == true) {
                // The non-null assertion holds because the check above proved body() non-null.
                val propertyData: PropertyV2ResponseDto? = response.body()!!.data
                val createdProperty: PropertyV2? = propertyData?.property?.toDomain()
                if (createdProperty != null) {
                    collector.emit(Resource.Success(createdProperty))
                } else {
                    // A successful reply that carries no property is still reported as an error.
                    collector.emit(Resource.Error("Failed to create property"))
                }
            } else {
                // The body's message is used when present, otherwise a fixed fallback text.
                val errorMessage = response.body()?.message ?: "Failed to create property"
                collector.emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            collector.emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }
}
