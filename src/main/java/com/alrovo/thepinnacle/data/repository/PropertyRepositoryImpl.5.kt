package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.CreatePropertyRequest
import com.alrovo.thepinnacle.data.remote.dto.SalePriceRequest
import com.alrovo.thepinnacle.data.remote.dto.UpdatePropertyRequest
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.Property
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PropertyRepositoryImpl(
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager
) : PropertyRepository {

    /**
     * This is a cold flow, so the request runs again on every collection and not when this
     * function is called. No auth header is sent for this lookup.
     */
    override suspend fun getPropertyById(propertyId: Int): Flow<Resource<Property>> = flow {
        try {
            // Loading is emitted before any network work, so the UI can show progress even if the
            // call throws at once.
            emit(Resource.Loading())

            val response = apiService.getPropertyById(propertyId)

            // Success needs both a 2xx status and the body's own success flag. A 2xx reply whose
            // body says success=false takes the error branch and shows the server's message.
            if (response.isSuccessful && response.body()?.success == true) {
                val property = response.body()?.data?.toDomain()
                // A successful reply with no data, or data that maps to null, is reported as an
                // error, so Success always carries a property.
                if (property != null) {
                    emit(Resource.Success(property))
                } else {
                    emit(Resource.Error("Property not found"))
                }
            } else {
                // Without a readable body, for example on a non-2xx reply whose error body is not
                // parsed here, the fixed fallback text is shown.
                val message = response.body()?.message ?: "Failed to fetch property details"
                emit(Resource.Error(message))
            }
        } catch (e: Exception) {
            // Exceptions thrown by the call or by mapping become an Error emission, so a collector
            // gets Loading and then exactly one Success or Error.
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun createProperty(
        title: String,
        description: String,
        location: String,
        propertyType: String,
        bedrooms: Int,
        bathrooms: Int,
        rentAmount: Double,
        deposit: Double,
        amenities: List<String>
    ): Flow<Resource<Property>> = flow {
        try {
            emit(Resource.Loading())

            // The token is read when the flow is collected, so a login or logout between calling
            // and collecting changes which token is sent.
            val bearerToken = "Bearer ${preferencesManager.getAuthToken()}"
            val request = CreatePropertyRequest(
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

            // The reply is handled the same way as in getPropertyById: both success checks must
            // pass and null data becomes an error.
            val response = apiService.createProperty(bearerToken, request)

            if (response.isSuccessful && response.body()?.success == true) {
                val property = response.body()?.data?.toDomain()
                if (property != null) {
                    emit(Resource.Success(property))
                } else {
                    emit(Resource.Error("Failed to create property"))
                }
            } else {
                val message = response.body()?.message ?: "Failed to create property"
                emit(Resource.Error(message))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun updateProperty(
        propertyId: Int,
        title: String,
        description: String,
        location: String,
        propertyType: String,
        bedrooms: Int,
        bathrooms: Int,
        rentAmount: Double,
        deposit: Double,
        amenities: List<String>
    ): Flow<Resource<Property>> = flow {
        try {
            emit(Resource.Loading())

            // The same token rule applies as in createProperty. The property id is sent apart from
            // the body, so the request body never names which property it changes.
            val bearerToken = "Bearer ${preferencesManager.getAuthToken()}"
            val request = UpdatePropertyRequest(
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

            val response = apiService.updateProperty(bearerToken, propertyId, request)

            if (response.isSuccessful && response.body()?.success == true) {
                val property = response.body()?.data?.toDomain()
                if (property != null) {
                    emit(Resource.Success(property))
                } else {
                    emit(Resource.Error("Failed to update property"))
                }
            } else {
                val message = response.body()?.message ?: "Failed to update property"
                emit(Resource.Error(message))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun deleteProperty(propertyId: Int): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())

            val bearerToken = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.deleteProperty(bearerToken, propertyId)

            // The reply carries no property here, so Success holds the server's message text
            // instead of a model.
            if (response.isSuccessful && response.body()?.success == true) {
                val message = response.body()!!.message
                emit(Resource.Success(message))
            } else {
                val message = response.body()?.message ?: "Failed to delete property"
                emit(Resource.Error(message))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * The sale price is sent as given, and any range check is left to the server. A rejected price
     * comes back through the body's message.
     */
    override suspend fun markPropertyForSale(
        propertyId: Int,
        salePrice: Double
    ): Flow<Resource<Property>> = flow {
        try {
            emit(Resource.Loading())

            val bearerToken = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.markPropertyForSale(
                bearerToken,
                propertyId,
                SalePriceRequest(salePrice)
            )

            if (response.isSuccessful && response.body()?.success == true) {
                val property = response.body()?.data?.toDomain()
                if (property != null) {
                    emit(Resource.Success(property))
                } else {
                    emit(Resource.Error("Failed to mark property for sale"))
                }
            } else {
                val message = response.body()?.message ?: "Failed to mark property for sale"
                emit(Resource.Error(message))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * This uses the same SalePriceRequest shape as markPropertyForSale but a different endpoint.
     * Which one to call depends on whether the property is already marked for sale on the server.
     */
    override suspend fun updateSalePrice(propertyId: Int, salePrice: Double): Flow<Resource<Property>> = flow {
        try {
            emit(Resource.Loading())

            val bearerToken = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.updatePropertySalePrice(
                bearerToken,
                propertyId,
                SalePriceRequest(salePrice)
            )

            if (response.isSuccessful && response.body()?.success == true) {
                val property = response.body()?.data?.toDomain()
                if (property != null) {
                    emit(Resource.Success(property))
                } else {
                    emit(Resource.Error("Failed to update sale price"))
                }
            } else {
                val message = response.body()?.message ?: "Failed to update sale price"
                emit(Resource.Error(message))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }
}
