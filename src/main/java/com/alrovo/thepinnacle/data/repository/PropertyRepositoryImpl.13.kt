package com.alrovo.thepinnacle.data.repository

import android.util.Log
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.AddTenantToPropertyRequestDto
import com.alrovo.thepinnacle.data.remote.dto.toDomain
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.TenantOwnership
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each call returns a cold Flow, so the request runs again on every collection.
 */
class PropertyRepositoryImpl(
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager
) : PropertyRepository {

    // ===== TENANT OWNERSHIP METHODS =====

    override suspend fun addTenantToProperty(
        propertyId: Int,
        unitCategoryId: Int,
        tenantId: Int?,
        tenantEmail: String?,
        tenantPhone: String?,
        unitNumber: String?,
        startDate: String?,
        endDate: String?,
        notes: String?,
        bookingRequestId: Int?
    ): Flow<Resource<TenantOwnership>> = flow {
        // Loading is emitted before any network work so collectors can show progress; every path
        // then emits exactly one Success or Error.
        emit(Resource.Loading())
        try {
            // A missing token still produces a request with the header text "Bearer null" rather
            // than failing locally.
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val request = AddTenantToPropertyRequestDto(
                propertyId = propertyId,
                unitCategoryId = unitCategoryId,
                tenantId = tenantId,
                tenantEmail = tenantEmail,
                tenantPhone = tenantPhone,
                unitNumber = unitNumber,
                startDate = startDate,
                endDate = endDate,
                notes = notes,
                bookingRequestId = bookingRequestId
            )
            Log.d("PropertyRepository", "Adding tenant to property: propertyId=$propertyId, unitCategoryId=$unitCategoryId, bookingRequestId=$bookingRequestId")
            val response = apiService.addTenantToProperty(token, request)

            Log.d("PropertyRepository", "Add tenant response: code=${response.code()}, success=${response.body()?.success}")

            // Both an HTTP 2xx code and the body's own success flag are required; a 2xx reply with
            // success false or no body counts as a failure.
            if (response.isSuccessful && response.body()?.success == true) {
                // The !! cannot throw because the check above proved the body non-null; a missing
                // data or tenantOwnership field is reported as an error below.
                val tenantOwnership = response.body()!!.data?.tenantOwnership?.toDomain()
                if (tenantOwnership != null) {
                    Log.d("PropertyRepository", "Tenant added successfully: id=${tenantOwnership.id}")
                    emit(Resource.Success(tenantOwnership))
                } else {
                    val errorMsg = "Invalid response data"
                    Log.e("PropertyRepository", errorMsg)
                    emit(Resource.Error(errorMsg))
                }
            } else {
                // On an HTTP error status the body is usually null, so the fixed fallback message
                // is used.
                val errorMessage = response.body()?.message ?: "Failed to add tenant"
                Log.e("PropertyRepository", "Add tenant failed: code=${response.code()}, error message: $errorMessage")
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            val errorMessage = NetworkUtils.handleException(e)
            Log.e("PropertyRepository", "Add tenant exception: $errorMessage", e)
            emit(Resource.Error(errorMessage))
        }
    }

    override suspend fun getLandlordTenants(): Flow<Resource<List<TenantOwnership>>> = flow {
        emit(Resource.Loading())
        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getLandlordTenants(token)

            Log.d("PropertyRepository", "Get landlord tenants response: code=${response.code()}")

            if (response.isSuccessful && response.body()?.success == true) {
                // A successful response with no tenant list yields Success with an empty list, not
                // an error; a null body here would already have failed the check above.
                val tenants = response.body()!!.data?.tenantOwnerships?.map { it.toDomain() } ?: emptyList()
                Log.d("PropertyRepository", "Fetched ${tenants.size} tenant ownerships")
                emit(Resource.Success(tenants))
            } else {
                val errorMessage = response.body()?.message ?: "Failed to fetch tenants"
                Log.e("PropertyRepository", "Get landlord tenants failed: $errorMessage")
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

}
