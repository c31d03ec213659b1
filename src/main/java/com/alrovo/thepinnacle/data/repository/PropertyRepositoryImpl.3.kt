package com.alrovo.thepinnacle.data.repository

import android.util.Log
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.UpdateCategoryPricingRequest
import com.alrovo.thepinnacle.data.remote.dto.UpdateCategoryVacancyRequest
import com.alrovo.thepinnacle.data.remote.dto.toDomain
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
import com.alrovo.thepinnacle.util.Resource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Sends category pricing or vacancy changes to the API and emits the resulting
// loading, success or error states as a flow.
@Singleton
class PropertyRepositoryImpl @Inject constructor(
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager
) : PropertyRepository {

    override suspend fun updatePropertyV2CategoryPricing(
        propertyId: Int,
        categoryId: Int,
        rentAmount: Double,
        depositAmount: Double
    ): Flow<Resource<PropertyV2>> = flow {
        try {
            // Loading is always the first emission, so collectors see it before any Success or
            // Error.
            emit(Resource.Loading())
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val request = UpdateCategoryPricingRequest(rentAmount, depositAmount)
            val response = apiService.updatePropertyV2CategoryPricing(token, propertyId, categoryId, request)

            // Success needs both an HTTP 2xx status and the body's own success flag, so a 2xx
            // reply whose body reports failure takes the error branch.
            if (response.isSuccessful && response.body()?.success == true) {
                // A successful reply without a property object is still reported as an error
                // rather than emitted as success.
                val dto = response.body()?.data?.property
                if (dto != null) {
                    emit(Resource.Success(dto.toDomain()))
                } else {
                    emit(Resource.Error("Failed to parse updated property"))
                }
            } else {
                // On a non-2xx reply Retrofit leaves body() null, so the fixed fallback text is
                // used. The server's message appears only when a 2xx body has success false.
                emit(Resource.Error(response.body()?.message ?: "Failed to update pricing"))
            }
        } catch (e: Exception) {
            // Any exception from the token lookup, the call or the mapping ends the flow with one
            // Error instead of propagating to the collector.
            Log.e("PropertyRepository", "Update category pricing error", e)
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun updatePropertyV2CategoryVacancy(
        propertyId: Int,
        categoryId: Int,
        vacantUnits: Int
    ): Flow<Resource<PropertyV2>> = flow {
        // Same sequence as the pricing update; only the request body and the fallback message
        // differ.
        try {
            emit(Resource.Loading())
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val request = UpdateCategoryVacancyRequest(vacantUnits)
            val response = apiService.updatePropertyV2CategoryVacancy(token, propertyId, categoryId, request)

            if (response.isSuccessful && response.body()?.success == true) {
                val dto = response.body()?.data?.property
                if (dto != null) {
                    emit(Resource.Success(dto.toDomain()))
                } else {
                    emit(Resource.Error("Failed to parse updated property"))
                }
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to update vacancy"))
            }
        } catch (e: Exception) {
            Log.e("PropertyRepository", "Update category vacancy error", e)
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

}
