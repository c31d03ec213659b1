package com.alrovo.thepinnacle.data.repository

import android.content.Context
import android.net.Uri
import android.util.Log
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.AcceptBookingRequestDto
import com.alrovo.thepinnacle.data.remote.dto.AddTenantToPropertyRequestDto
import com.alrovo.thepinnacle.data.remote.dto.CancelPurchaseRequestDto
import com.alrovo.thepinnacle.data.remote.dto.CreateBookingRequestDto
import com.alrovo.thepinnacle.data.remote.dto.CreatePropertyRequestDto
import com.alrovo.thepinnacle.data.remote.dto.DeletePropertyV2ImagesRequest
import com.alrovo.thepinnacle.data.remote.dto.InitiatePurchaseRequestDto
import com.alrovo.thepinnacle.data.remote.dto.InitiatePurchaseResponseDto
import com.alrovo.thepinnacle.data.remote.dto.MarkForSaleRequestDto
import com.alrovo.thepinnacle.data.remote.dto.PropertyV2ResponseDto
import com.alrovo.thepinnacle.data.remote.dto.RejectBookingRequestDto
import com.alrovo.thepinnacle.data.remote.dto.RemoveTenantRequestDto
import com.alrovo.thepinnacle.data.remote.dto.ReportPropertyRequest
import com.alrovo.thepinnacle.data.remote.dto.UpdateCategoryPricingRequest
import com.alrovo.thepinnacle.data.remote.dto.UpdateCategoryVacancyRequest
import com.alrovo.thepinnacle.data.remote.dto.UpdatePropertyV2BasicInfoRequest
import com.alrovo.thepinnacle.data.remote.dto.UpdateSalePriceRequestDto
import com.alrovo.thepinnacle.data.remote.dto.toCreateRequest
import com.alrovo.thepinnacle.data.remote.dto.toDomain
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.domain.model.Booking
import com.alrovo.thepinnacle.domain.model.Property
import com.alrovo.thepinnacle.domain.model.PropertyImage
import com.alrovo.thepinnacle.domain.model.PropertyPurchase
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.domain.model.PropertyWithTenantCount
import com.alrovo.thepinnacle.domain.model.PurchaseInitiation
import com.alrovo.thepinnacle.domain.model.TenantOwnership
import com.alrovo.thepinnacle.domain.repository.PropertyRepository
import com.alrovo.thepinnacle.util.FileUtils
import com.alrovo.thepinnacle.util.Resource
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MultipartBody
import javax.inject.Inject

/**
 * Property repository: loads my, all and filtered properties and handles
 * image upload and property creation.
 */
class PropertyRepositoryImpl @Inject constructor(
    internal val apiService: ApiService,
    internal val preferencesManager: PreferencesManager,
    @ApplicationContext internal val context: Context
) : PropertyRepository {

    /**
     * Unlike the other methods here, this one builds no flow of its own. It hands the URIs and
     * this repository to uploadPropertyImagesV2Flow, which gets access to the internal apiService,
     * preferencesManager and context fields because they are visible within the module.
     */
    override suspend fun uploadPropertyImagesV2(imageUris: List<Uri>): Flow<Resource<List<String>>> {
        return uploadPropertyImagesV2Flow(imageUris, this)
    }
    /**
     * Nothing is sent until the returned flow is collected. Each new collection runs the block
     * again and sends another create request, so collecting the same flow twice issues two POSTs.
     */
    override suspend fun createPropertyV2(propertyV2: PropertyV2): Flow<Resource<PropertyV2>> = flow {
        try {
            emit(Resource.Loading())

            // The whole PropertyV2 is converted by toCreateRequest before the token is read. If
            // the conversion throws, the catch below turns it into an Error and no request is
            // sent.
            val request = propertyV2.toCreateRequest()
            val token = preferencesManager.getAuthToken()
            val response = apiService.createPropertyV2(
                "Bearer $token",
                request
            )

            // Both checks are needed: a 2xx response whose body says success=false goes to the
            // else branch, and so does a failed HTTP status. The !! on the next line cannot fail
            // because success == true has already shown that the body is non-null.
            if (response.isSuccessful && response.body()?.success == true) {
                val propertyData: PropertyV2ResponseDto? = response.body()!!.data
                // If a success body has no data, no nested property, or a property that maps to
                // null, the result is still an Error with the generic text. A Success emission
                // therefore never carries a null property.
                val createdProperty: PropertyV2? = propertyData?.property?.toDomain()
                if (createdProperty != null) {
                    emit(Resource.Success(createdProperty))
                } else {
                    emit(Resource.Error("Failed to create property"))
                }
            } else {
                // On a non-2xx response Retrofit's body() is null. In that case this branch uses
                // the fixed fallback text instead of anything the server sent.
                val errorMessage = response.body()?.message ?: "Failed to create property"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Loading is emitted before the try here, while createPropertyV2 emits it inside the try. In
     * both forms Loading is always the first emission a collector sees.
     */
    override suspend fun getMyPropertiesV2(): Flow<Resource<List<PropertyV2>>> = flow {
        emit(Resource.Loading())

        try {
            // The token is read when the flow is collected, not when the method is called. A token
            // saved between those two moments is therefore the one that gets sent.
            val token = "Bearer ${preferencesManager.getAuthToken()}"

            val response = apiService.getMyPropertiesV2(token)

            // For this endpoint data is the list itself, whereas the all-properties endpoint nests
            // the list under data.properties. A missing list gives Success with an empty list, not
            // an Error.
            if (response.isSuccessful && response.body()?.success == true) {
                // Extract the properties from the response data
                val properties = response.body()?.data?.map { it.toDomain() } ?: emptyList()

                emit(Resource.Success(properties))
            } else {
                val message = response.body()?.message ?: "Failed to fetch properties"
                emit(Resource.Error(message))
            }
        } catch (e: Exception) {
            emit(Resource.Error(message = NetworkUtils.handleException(e)))
        }
    }


    /**
     * No auth header is sent, and the filter map is empty, so this asks the same endpoint as
     * getFilteredPropertiesV2 with no filters. For example, getFilteredPropertiesV2(emptyMap())
     * sends the same request and differs only in its fallback error text.
     */
    override suspend fun getAllPropertiesV2(): Flow<Resource<List<PropertyV2>>> = flow {
        emit(Resource.Loading())

        try {

            val response = apiService.getAllPropertiesV2(emptyMap())

            if (response.isSuccessful && response.body()?.success == true) {
                // Extract the properties from the response data
                val properties = response.body()?.data?.properties?.map { it.toDomain() } ?: emptyList()

                emit(Resource.Success(properties))
            } else {
                val message = response.body()?.message ?: "Failed to fetch properties"
                emit(Resource.Error(message))
            }
        } catch (e: Exception) {
            emit(Resource.Error(message = NetworkUtils.handleException(e)))
        }
    }

    /**
     * The filter map is passed to ApiService unchanged. Its keys and values must already be in the
     * form the endpoint expects, because nothing here validates, trims or drops entries.
     */
    override suspend fun getFilteredPropertiesV2(filters: Map<String, String>): Flow<Resource<List<PropertyV2>>> =
        flow {
            emit(Resource.Loading())
            try {
                val response = apiService.getAllPropertiesV2(filters)
                if (response.isSuccessful && response.body()?.success == true) {
                    val properties =
                        response.body()?.data?.properties?.map { it.toDomain() } ?: emptyList()
                    emit(Resource.Success(properties))
                } else {
                    val message =
                        response.body()?.message ?: "Failed to fetch filtered properties"
                    emit(Resource.Error(message))
                }
            } catch (e: Exception) {
                emit(Resource.Error(message = NetworkUtils.handleException(e)))
            }
        }

    /**
     * On success the server's message is preferred, with a fixed confirmation used when the body
     * carries no message. The Success value is that text, not the deleted property.
     */
    override suspend fun deletePropertyV2(propertyId: Int): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.deletePropertyV2(token, propertyId)

            if (response.isSuccessful && response.body()?.success == true) {
                val message = response.body()?.message ?: "Property deleted successfully"
                emit(Resource.Success(message))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to delete property"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Name, location and description are always sent together in one request. This method offers
     * no way to update only one of them, so callers pass the current values for the fields they
     * are not changing.
     */
    override suspend fun updatePropertyV2BasicInfo(
        propertyId: Int,
        propertyName: String,
        location: String,
        description: String
    ): Flow<Resource<PropertyV2>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val request = UpdatePropertyV2BasicInfoRequest(
                propertyName = propertyName,
                location = location,
                description = description
            )

            val response = apiService.updatePropertyV2BasicInfo(token, propertyId, request)

            // The updated property is read from data.property. If an accepted update's body lacks
            // it, the result is reported as a parse failure, even though the server reported
            // success.
            if (response.isSuccessful && response.body()?.success == true) {
                val data = response.body()?.data
                val property = data?.property
                if (property != null) {
                    emit(Resource.Success(property.toDomain()))
                } else {
                    emit(Resource.Error("Failed to parse updated property"))
                }
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to update property"))
            }
        } catch (e: Exception) {
            // The exception is logged with its stack trace under TAG before NetworkUtils converts
            // it. This keeps the cause visible in logcat while the collector only receives the
            // converted message.
            Log.e(TAG, "Update basic info error", e)
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * rentAmount and depositAmount are passed to UpdateCategoryPricingRequest by position, so
     * their order must match that class's constructor. Swapping them here would send the deposit
     * as the rent. The category is chosen by categoryId within propertyId through the call's
     * arguments.
     */
    override suspend fun updatePropertyV2CategoryPricing(
        propertyId: Int,
        categoryId: Int,
        rentAmount: Double,
        depositAmount: Double
    ): Flow<Resource<PropertyV2>> = flow {
        try {
            emit(Resource.Loading())
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val request = UpdateCategoryPricingRequest(rentAmount, depositAmount)
            val response = apiService.updatePropertyV2CategoryPricing(token, propertyId, categoryId, request)

            if (response.isSuccessful && response.body()?.success == true) {
                val dto = response.body()?.data?.property
                if (dto != null) {
                    emit(Resource.Success(dto.toDomain()))
                } else {
                    emit(Resource.Error("Failed to parse updated property"))
                }
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to update pricing"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Update category pricing error", e)
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * vacantUnits is forwarded exactly as given, with no range check. For example, 0 or a negative
     * number reaches the API unchanged, and nothing here compares it with the category's unit
     * count.
     */
    override suspend fun updatePropertyV2CategoryVacancy(
        propertyId: Int,
        categoryId: Int,
        vacantUnits: Int
    ): Flow<Resource<PropertyV2>> = flow {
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
            Log.e(TAG, "Update category vacancy error", e)
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * No auth header is sent. The nullable filters go to ApiService as they are, and how a null is
     * represented in the request depends on ApiService's declarations. Only the requested page is
     * returned; nothing here merges pages, so callers that show a longer list must combine results
     * themselves.
     */
    override suspend fun getPropertiesForSale(
        page: Int,
        limit: Int,
        location: String?,
        propertyType: String?,
        minPrice: Double?,
        maxPrice: Double?,
        bedrooms: Int?
    ): Flow<Resource<List<Property>>> = flow {
        emit(Resource.Loading())
        
        try {
            val response = apiService.getPropertiesForSale(
                page = page,
                limit = limit,
                location = location,
                propertyType = propertyType,
                minPrice = minPrice,
                maxPrice = maxPrice,
                bedrooms = bedrooms
            )
            
            if (response.isSuccessful && response.body()?.success == true) {
                val properties = response.body()?.data?.properties?.map { it.toDomain() } ?: emptyList()
                emit(Resource.Success(properties))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch properties"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * This is an unauthenticated, paged listing for the older Property model. Unlike
     * getAllPropertiesV2, it takes page and limit and maps data.properties to Property instead of
     * PropertyV2.
     */
    override suspend fun getAllProperties(
        page: Int,
        limit: Int
    ): Flow<Resource<List<Property>>> = flow {
        emit(Resource.Loading())
        
        try {
            val response = apiService.getAllProperties(
                page = page,
                limit = limit
            )
            
            if (response.isSuccessful && response.body()?.success == true) {
                val properties = response.body()?.data?.properties?.map { it.toDomain() } ?: emptyList()
                emit(Resource.Success(properties))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch properties"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * This is the older-model counterpart of getMyPropertiesV2. Here the list sits under
     * data.properties instead of being data itself, and a missing list gives Success with an empty
     * list.
     */
    override suspend fun getMyProperties(): Flow<Resource<List<Property>>> = flow {
        emit(Resource.Loading())
        
        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getMyProperties(token)
            
            if (response.isSuccessful && response.body()?.success == true) {
                val properties = response.body()?.data?.properties?.map { it.toDomain() } ?: emptyList()
                emit(Resource.Success(properties))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch your properties"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * The property is fetched without an auth header. data is mapped directly, and a success body
     * without data is reported as "Property not found" instead of as Success.
     */
    override suspend fun getPropertyById(propertyId: Int): Flow<Resource<Property>> = flow {
        try {
            emit(Resource.Loading())

            val response = apiService.getPropertyById(propertyId)

            if (response.isSuccessful && response.body()?.success == true) {
                val property = response.body()?.data?.toDomain()
                if (property != null) {
                    emit(Resource.Success(property))
                } else {
                    emit(Resource.Error("Property not found"))
                }
            } else {
                val message = response.body()?.message ?: "Failed to fetch property details"
                emit(Resource.Error(message))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * The request is built with named arguments from the flat parameters. The amenities list is
     * passed through as given, including an empty list. Each collection sends a new create
     * request.
     */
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

            val bearerToken = "Bearer ${preferencesManager.getAuthToken()}"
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

            val response = apiService.createProperty(bearerToken, request)

            if (response.isSuccessful && response.body()?.success == true) {
                val property = response.body()?.data?.property?.toDomain()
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

    /**
     * CreatePropertyRequestDto is reused as the update body, so an update always carries every
     * field a create does. The property being updated is chosen only by the propertyId passed to
     * the API call.
     */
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

            val bearerToken = "Bearer ${preferencesManager.getAuthToken()}"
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

            val response = apiService.updateProperty(bearerToken, propertyId, request)

            if (response.isSuccessful && response.body()?.success == true) {
                val property = response.body()?.data?.property?.toDomain()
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

    /**
     * Unlike deletePropertyV2, there is no fallback text on success. The body's message is used
     * directly through !!, which holds because success == true implies a non-null body.
     */
    override suspend fun deleteProperty(propertyId: Int): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())

            val bearerToken = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.deleteProperty(bearerToken, propertyId)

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
     * The sale price is wrapped in MarkForSaleRequestDto. In the response, data is the property
     * itself, not data.property as in the V2 update calls, and it is mapped straight to Property.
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
                MarkForSaleRequestDto(salePrice)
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
     * This has the same shape as markPropertyForSale but sends UpdateSalePriceRequestDto to its
     * own endpoint. Success carries the property the server returned, not one rebuilt locally from
     * salePrice.
     */
    override suspend fun updateSalePrice(propertyId: Int, salePrice: Double): Flow<Resource<Property>> = flow {
        try {
            emit(Resource.Loading())

            val bearerToken = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.updateSalePrice(
                bearerToken,
                propertyId,
                UpdateSalePriceRequestDto(salePrice)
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

    /**
     * Only the token and the id are sent, with no request body. The returned property is mapped
     * from data directly, and a success body without it becomes an Error.
     */
    override suspend fun removePropertyFromSale(propertyId: Int): Flow<Resource<Property>> = flow {
        emit(Resource.Loading())
        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.removePropertyFromSale(token, propertyId)
            if (response.isSuccessful && response.body()?.success == true) {
                val property = response.body()?.data?.toDomain()
                if (property != null) {
                    emit(Resource.Success(property))
                } else {
                    emit(Resource.Error("Failed to remove property from sale"))
                }
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to remove property from sale"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    // ===== Property Image Operations =====

    override suspend fun uploadPropertyImages(
        propertyId: Int,
        imageUris: List<Uri>
    ): Flow<Resource<List<PropertyImage>>> = flow {
        // Loading is emitted before the file conversion below. Collectors therefore see it even
        // while the URIs are still being read.
        emit(Resource.Loading())
        try {
            val token = preferencesManager.getAuthToken()
            val authHeader = "Bearer $token"
            // Every URI is converted, in the order of imageUris, before the request starts. If
            // converting any one of them throws, the catch block ends the whole batch and no
            // images are uploaded. All parts share the form field name "images", so they go out as
            // one repeated field.
            val imageParts: List<MultipartBody.Part> = imageUris.map { uri ->
                val file = NetworkUtils.createMultipartFileFromUri(context, uri)
                file.toMultipart("images")
            }
            val response = apiService.uploadPropertyImages(authHeader, propertyId, imageParts)
            if (response.isSuccessful && response.body()?.success == true) {
                val images = response.body()?.data?.images?.map { it.toDomain(propertyId) } ?: emptyList()
                emit(Resource.Success(images))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to upload images"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * This is a public fetch with no auth header. A success body without an images list gives
     * Success with an empty list, not an Error.
     */
    override suspend fun getPropertyImages(propertyId: Int): Flow<Resource<List<PropertyImage>>> = flow {
        emit(Resource.Loading())
        try {
            val response = apiService.getPropertyImages(propertyId)
            if (response.isSuccessful && response.body()?.success == true) {
                val images = response.body()?.data?.images?.map { it.toDomain(propertyId) } ?: emptyList()
                emit(Resource.Success(images))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch images"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Only the image id is sent; the property it belongs to is not part of the request. Success
     * carries the server's message through !!, which holds because success == true implies a body.
     */
    override suspend fun setPrimaryImage(imageId: Int): Flow<Resource<String>> = flow {
        emit(Resource.Loading())
        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.setPrimaryImage(token, imageId)
            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success(response.body()!!.message))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to set primary image"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    // ---------- Delete Image from Property ----------
    override suspend fun deletePropertyImage(imageId: Int): Flow<Resource<String>> = flow {
        // This deletes by image id on the older image endpoint. deletePropertyV2Images is the V2
        // form, which picks images by URL within a property.
        emit(Resource.Loading())

        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.deletePropertyImage(token, imageId)

            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success(response.body()!!.message))
            } else {
                val errorMessage = response.body()?.message ?: "Failed to delete image"
                emit(Resource.Error(errorMessage))
            }

        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    // ---------- Initiate Property Purchase ----------
    override suspend fun initiatePurchase(propertyId: Int, phoneNumber: String): Flow<Resource<PurchaseInitiation>> = flow {
        // The request DTO is built by position from propertyId and then phoneNumber, so the order
        // must match InitiatePurchaseRequestDto's constructor. Each collection of this flow sends
        // a new initiation request.
        try {
            emit(Resource.Loading())

            val request = InitiatePurchaseRequestDto(
                propertyId,
                phoneNumber
            )

            val token = preferencesManager.getAuthToken()
            val response = apiService.initiatePurchase(
                "Bearer $token",
                request
            )

            // A success body whose data is missing, or does not map to a PurchaseInitiation, still
            // ends as an Error. A Success emission therefore always holds a non-null initiation.
            if (response.isSuccessful && response.body()?.success == true) {
                val purchaseData: InitiatePurchaseResponseDto? = response.body()!!.data
                val purchaseInitiation: PurchaseInitiation? = purchaseData?.toDomain()
                if (purchaseInitiation != null) {
                    emit(Resource.Success(purchaseInitiation))
                } else {
                    emit(Resource.Error("Failed to initiate purchase"))
                }
            } else {
                val errorMessage = response.body()?.message ?: "Failed to initiate purchase"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    // Get purchase status
    override suspend fun getPurchaseStatus(purchaseId: Int): Flow<Resource<PropertyPurchase>> = flow {
        // The token is read inline in the call. A success body without data.purchase becomes an
        // Error, so Success always carries a mapped PropertyPurchase.
        emit(Resource.Loading())
        try {
            val response = apiService.getPurchaseStatus("Bearer ${preferencesManager.getAuthToken()}", purchaseId)
            if (response.isSuccessful && response.body()?.success == true) {
                val purchase = response.body()?.data?.purchase?.toDomain()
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

    /**
     * Purchases are read from data.purchases, while getMySales reads data.sales. Both map to the
     * same PropertyPurchase model, and a missing list gives Success with an empty list.
     */
    override suspend fun getMyPurchases(): Flow<Resource<List<PropertyPurchase>>> = flow {
        emit(Resource.Loading())
        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getMyPurchases(token)

            if (response.isSuccessful && response.body()?.success == true) {
                val purchases = response.body()?.data?.purchases?.map { it.toDomain() } ?: emptyList()
                emit(Resource.Success(purchases))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch purchases"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Sales are read from data.sales. An absent list is treated as having no sales and returns
     * Success with an empty list.
     */
    override suspend fun getMySales(): Flow<Resource<List<PropertyPurchase>>> = flow {
        emit(Resource.Loading())
        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getMySales(token)

            if (response.isSuccessful && response.body()?.success == true) {
                val sales = response.body()?.data?.sales?.map { it.toDomain() } ?: emptyList()
                emit(Resource.Success(sales))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch sales"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * reason may be null and is wrapped in CancelPurchaseRequestDto either way. The Success value
     * is the server's message, or a fixed confirmation when that message is null.
     */
    override suspend fun cancelPurchase(purchaseId: Int, reason: String?): Flow<Resource<String>> = flow {
        emit(Resource.Loading())
        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.cancelPurchase(
                token,
                purchaseId,
                CancelPurchaseRequestDto(reason)
            )

            if (response.isSuccessful && response.body()?.success == true) {
                val message = response.body()?.message ?: "Purchase cancelled successfully"
                emit(Resource.Success(message))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to cancel purchase"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * This uses FileUtils.urisToMultipartList instead of the per-URI NetworkUtils conversion in
     * uploadPropertyImages, again under the field name "images". Success carries only the server's
     * message, so callers that need the new image list have to call getPropertyV2Images
     * afterwards.
     */
    override suspend fun uploadPropertyV2Images(propertyId: Int, imageUris: List<Uri>): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())

            // Convert URIs to multipart parts
            val imageParts = FileUtils.urisToMultipartList(context, imageUris, "images")

            val response = apiService.uploadPropertyV2Images(
                token = "Bearer ${preferencesManager.getAuthToken()}",
                propertyId = propertyId,
                images = imageParts
            )

            if (response.isSuccessful && response.body()?.success == true) {
                val responseData = response.body()!!
                emit(Resource.Success(responseData.message))
            } else {
                val error = response.body()?.message ?: "Failed to upload images"
                emit(Resource.Error(error))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun getPropertyV2Images(propertyId: Int): Flow<Resource<List<PropertyImage>>> = flow {
        try {
            emit(Resource.Loading())

            val response = apiService.getPropertyV2Images(propertyId)

            if (response.isSuccessful && response.body()?.success == true) {
                val images = response.body()?.data?.images?.map { dto ->
                    PropertyImage(
                        id = dto.id,
                        propertyId = propertyId,
                        imageUrl = dto.imageUrl,
                        isPrimary = dto.isPrimary,
                        createdAt = dto.createdAt ?: ""
                    )
                } ?: emptyList()
                emit(Resource.Success(images))
            } else {
                val error = response.body()?.message ?: "Failed to get images"
                emit(Resource.Error(error))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Images are chosen by URL rather than by id and are wrapped in DeletePropertyV2ImagesRequest.
     * The imageUrl values from getPropertyV2Images are the URLs this class has for a property's
     * images.
     */
    override suspend fun deletePropertyV2Images(propertyId: Int, imageUrls: List<String>): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())

            val response = apiService.deletePropertyV2Images(
                token = "Bearer ${preferencesManager.getAuthToken()}",
                propertyId = propertyId,
                request = DeletePropertyV2ImagesRequest(imageUrls = imageUrls)
            )

            // Success carries only the server's message. The local image list is not changed, so
            // it has to be fetched again to reflect the deletion.
            if (response.isSuccessful && response.body()?.success == true) {
                val responseData = response.body()!!
                emit(Resource.Success(responseData.message))
            } else {
                val error = response.body()?.message ?: "Failed to delete images"
                emit(Resource.Error(error))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * message is optional and is sent as null when the caller leaves it out. Each collection sends
     * a new booking request.
     */
    override suspend fun createBooking(
        propertyId: Int,
        unitCategoryId: Int,
        message: String?
    ): Flow<Resource<Booking>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val request = CreateBookingRequestDto(
                propertyId = propertyId,
                unitCategoryId = unitCategoryId,
                message = message
            )

            val response = apiService.createBooking(token, request)
            // The body is read once into a local variable, so the checks and logs below all use
            // the same value. body.success can be used directly once body != null has been
            // established.
            val body = response.body()

            // Status code and body fields are logged at debug level on every call, before the
            // outcome is decided.
            Log.d(TAG, "Create booking response: code=${response.code()}, isSuccessful=${response.isSuccessful}")
            Log.d(TAG, "Response body: success=${body?.success}, message=${body?.message}")

            if (response.isSuccessful && body != null && body.success) {
                // The let block only maps the booking DTO. A success body without data.booking is
                // logged as an error and reported as a failure, not as Success.
                val booking = body.data?.booking?.let {
                    it.toDomain()
                }

                if (booking != null) {
                    Log.d(TAG, "Booking created successfully: ${booking.id}")
                    emit(Resource.Success(booking))
                } else {
                    Log.e(TAG, "Booking data is null in successful response")
                    emit(Resource.Error("Failed to create booking"))
                }
            } else {
                // Handle error response with null safety
                val errorMsg = body?.message ?: run {
                    // This run block executes only when the body or its message is null. It logs
                    // that the fallback is being used and then returns the fallback as the
                    // user-facing message.
                    Log.e(TAG, "Response body or message is null, using fallback: Failed to create booking")
                    "Failed to create booking"
                }
                Log.e(TAG, "Booking failed: code=${response.code()}, error message for user: $errorMsg")
                emit(Resource.Error(errorMsg))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Loading is emitted inside the try here. A success body without data.bookings gives Success
     * with an empty list.
     */
    override suspend fun getTenantBookings(): Flow<Resource<List<Booking>>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getTenantBookings(token)
            val body = response.body()

            if (response.isSuccessful && body != null && body.success) {
                val bookings = body.data?.bookings?.map {
                    it.toDomain()
                } ?: emptyList()
                emit(Resource.Success(bookings))
            } else {
                val errorMsg = body?.message ?: "Failed to fetch bookings"
                emit(Resource.Error(errorMsg))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override suspend fun getLandlordBookings(): Flow<Resource<List<Booking>>> = flow {
        emit(Resource.Loading())

        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getLandlordBookings(token)

            if (response.isSuccessful && response.body()?.success == true) {
                val bookings = response.body()!!.data?.bookings?.map { it.toDomain() } ?: emptyList()
                emit(Resource.Success(bookings))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch bookings"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * The booking is cancelled by id alone, with no request body. Success carries the server's
     * message through !!.
     */
    override suspend fun cancelBooking(bookingId: Int): Flow<Resource<String>> = flow {
        emit(Resource.Loading())

        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.cancelBooking(token, bookingId)

            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success(response.body()!!.message))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to cancel booking"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * responseMessage is optional and wrapped in AcceptBookingRequestDto. On success the updated
     * booking from data.booking is returned; a success body without it is logged and emitted as an
     * Error.
     */
    override suspend fun acceptBooking(
        bookingId: Int,
        responseMessage: String?
    ): Flow<Resource<Booking>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val request = AcceptBookingRequestDto(responseMessage = responseMessage)
            val response = apiService.acceptBooking(token, bookingId, request)

            Log.d(TAG, "Accept booking response: code=${response.code()}, isSuccessful=${response.isSuccessful}")

            if (response.isSuccessful && response.body()?.success == true) {
                val bookingDto = response.body()!!.data?.booking
                val booking = bookingDto?.toDomain()
                if (booking != null) {
                    Log.d(TAG, "Booking accepted successfully: ${booking.id}")
                    emit(Resource.Success(booking))
                } else {
                    Log.e(TAG, "Booking data is null in successful response")
                    emit(Resource.Error("Failed to accept booking"))
                }
            } else {
                val message = response.body()?.message ?: "Failed to accept booking"
                Log.e(TAG, "Accept booking failed: code=${response.code()}, error message: $message")
                emit(Resource.Error(message))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * Unlike acceptBooking, success here returns only the server's message, not the booking.
     * responseMessage may be null.
     */
    override suspend fun rejectBooking(
        bookingId: Int,
        responseMessage: String?
    ): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val request = RejectBookingRequestDto(responseMessage = responseMessage)
            val response = apiService.rejectBooking(token, bookingId, request)

            Log.d(TAG, "Reject booking response: code=${response.code()}, isSuccessful=${response.isSuccessful}")

            if (response.isSuccessful && response.body()?.success == true) {
                val message = response.body()!!.message
                Log.d(TAG, "Booking rejected successfully")
                emit(Resource.Success(message))
            } else {
                val message = response.body()?.message ?: "Failed to reject booking"
                Log.e(TAG, "Reject booking failed: code=${response.code()}, error message: $message")
                emit(Resource.Error(message))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * TAG is shared by every Log call in this class, so all of its logcat lines can be filtered
     * under one tag.
     */
    companion object {
        private const val TAG = "PropertyRepository"
    }

    // ===== TENANT OWNERSHIP METHODS =====

    override suspend fun addTenantToProperty(
        propertyId: Int,
        unitCategoryId: Int,
        tenantId: Int?,
        tenantEmail: String?,
        tenantPhone: String?,
        unitNumber: String?,
        startDate: String,
        endDate: String?,
        notes: String?,
        bookingRequestId: Int?
    ): Flow<Resource<TenantOwnership>> = flow {
        // tenantId, tenantEmail and tenantPhone are all optional and forwarded as given; nothing
        // here checks that at least one of them is set. startDate is the only required string, and
        // a null endDate, notes or bookingRequestId is sent as null.
        emit(Resource.Loading())
        try {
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
            // The log records only the property, category and booking ids. The tenant's email,
            // phone and notes are left out.
            Log.d(TAG, "Adding tenant to property: propertyId=$propertyId, unitCategoryId=$unitCategoryId, bookingRequestId=$bookingRequestId")
            val response = apiService.addTenantToProperty(token, request)

            Log.d(TAG, "Add tenant response: code=${response.code()}, success=${response.body()?.success}")

            if (response.isSuccessful && response.body()?.success == true) {
                // Success requires data.tenantOwnership to be present and map to a domain object.
                // Otherwise "Invalid response data" is both logged and emitted.
                val tenantOwnership = response.body()!!.data?.tenantOwnership?.toDomain()
                if (tenantOwnership != null) {
                    Log.d(TAG, "Tenant added successfully: id=${tenantOwnership.id}")
                    emit(Resource.Success(tenantOwnership))
                } else {
                    val errorMsg = "Invalid response data"
                    Log.e(TAG, errorMsg)
                    emit(Resource.Error(errorMsg))
                }
            } else {
                val errorMessage = response.body()?.message ?: "Failed to add tenant"
                Log.e(TAG, "Add tenant failed: code=${response.code()}, error message: $errorMessage")
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            // The converted message is logged together with the exception before it is emitted.
            // Most methods in this class emit the converted message without logging the exception.
            val errorMessage = NetworkUtils.handleException(e)
            Log.e(TAG, "Add tenant exception: $errorMessage", e)
            emit(Resource.Error(errorMessage))
        }
    }

    /**
     * Ownerships are read from data.tenantOwnerships and their count is logged. An absent list
     * logs 0 and returns Success with an empty list.
     */
    override suspend fun getLandlordTenants(): Flow<Resource<List<TenantOwnership>>> = flow {
        emit(Resource.Loading())
        try {
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getLandlordTenants(token)

            Log.d(TAG, "Get landlord tenants response: code=${response.code()}")

            if (response.isSuccessful && response.body()?.success == true) {
                val tenants = response.body()!!.data?.tenantOwnerships?.map { it.toDomain() } ?: emptyList()
                Log.d(TAG, "Fetched ${tenants.size} tenant ownerships")
                emit(Resource.Success(tenants))
            } else {
                val errorMessage = response.body()?.message ?: "Failed to fetch tenants"
                Log.e(TAG, "Get landlord tenants failed: $errorMessage")
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * For this endpoint data is the list itself, as in getMyPropertiesV2, and each entry is mapped
     * to PropertyWithTenantCount.
     */
    override suspend fun getLandlordPropertiesWithTenantCounts(): Flow<Resource<List<PropertyWithTenantCount>>> = flow {
        try {
            emit(Resource.Loading())
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getLandlordPropertiesWithTenantCounts(token)
            Log.d(TAG, "Get properties with tenant counts response: code=${response.code()}")

            if (response.isSuccessful && response.body()?.success == true) {
                val properties = response.body()!!.data?.map { it.toDomain() } ?: emptyList()
                Log.d(TAG, "Fetched ${properties.size} properties with tenant counts")
                emit(Resource.Success(properties))
            } else {
                val message = response.body()?.message ?: "Failed to fetch properties with tenant counts"
                Log.e(TAG, "Get properties with tenant counts failed: $message")
                emit(Resource.Error(message))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * This uses the same mapping as getLandlordTenants but narrows the request by propertyId. The
     * id is repeated in the log lines so that calls for different properties can be told apart.
     */
    override suspend fun getTenantsForProperty(propertyId: Int): Flow<Resource<List<TenantOwnership>>> = flow {
        try {
            emit(Resource.Loading())
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getTenantsForProperty(token, propertyId)
            Log.d(TAG, "Get tenants for property $propertyId response: code=${response.code()}")

            if (response.isSuccessful && response.body()?.success == true) {
                val tenants = response.body()!!.data?.tenantOwnerships?.map { it.toDomain() } ?: emptyList()
                Log.d(TAG, "Fetched ${tenants.size} tenants for property $propertyId")
                emit(Resource.Success(tenants))
            } else {
                val message = response.body()?.message ?: "Failed to fetch tenants for property"
                Log.e(TAG, "Get tenants for property failed: $message")
                emit(Resource.Error(message))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * This returns TenantOwnership records for the user behind the token, not Property objects. A
     * missing list gives Success with an empty list, and its count of 0 is logged.
     */
    override suspend fun getTenantProperties(): Flow<Resource<List<TenantOwnership>>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getTenantProperties(token)

            Log.d(TAG, "Get tenant properties response: code=${response.code()}")

            if (response.isSuccessful && response.body()?.success == true) {
                val tenantOwnerships = response.body()!!.data?.tenantOwnerships
                    ?.map { it.toDomain() } ?: emptyList()

                Log.d(TAG, "Fetched ${tenantOwnerships.size} tenant properties")
                emit(Resource.Success(tenantOwnerships))
            } else {
                val errorMessage = response.body()?.message ?: "Failed to fetch tenant properties"
                Log.e(TAG, "Get tenant properties failed: $errorMessage")
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * reason is required and is logged in full together with the ownership id. On success the
     * server's message is used, or a fixed text when that message is null.
     */
    override suspend fun removeTenantFromProperty(tenantOwnershipId: Int, reason: String): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())

            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val request = RemoveTenantRequestDto(reason = reason)

            Log.d(TAG, "Removing tenant: ownershipId=$tenantOwnershipId, reason=$reason")

            val response = apiService.removeTenantFromProperty(token, tenantOwnershipId, request)

            Log.d(TAG, "Remove tenant response: code=${response.code()}")

            if (response.isSuccessful && response.body()?.success == true) {
                val message = response.body()!!.message ?: "Tenant removed successfully"
                Log.d(TAG, "Tenant removed: $message")
                emit(Resource.Success(message))
            } else {
                val errorMessage = response.body()?.message ?: "Failed to remove tenant"
                Log.e(TAG, "Remove tenant failed: $errorMessage")
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * The explicit type arguments on Resource fix every emission to Resource<TenantOwnership>.
     * Otherwise this behaves like the other single-item lookups: a success body without
     * data.tenantOwnership becomes an Error.
     */
    override suspend fun getTenantOwnershipById(tenantOwnershipId: Int): Flow<Resource<TenantOwnership>> = flow {
        try {
            emit(Resource.Loading())
            val authToken = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getTenantOwnershipById(authToken, tenantOwnershipId)
            Log.d(TAG, "Get tenant ownership by ID response: code=${response.code()}")
            
            if (response.isSuccessful && response.body()?.success == true) {
                val tenantOwnershipDto = response.body()!!.data?.tenantOwnership
                val tenantOwnership = tenantOwnershipDto?.toDomain()
                if (tenantOwnership != null) {
                    emit(Resource.Success<TenantOwnership>(tenantOwnership))
                } else {
                    emit(Resource.Error<TenantOwnership>("Invalid response data"))
                }
            } else {
                val errorMessage = response.body()?.message ?: "Failed to fetch tenant ownership"
                Log.e(TAG, "Get tenant ownership failed: $errorMessage")
                emit(Resource.Error<TenantOwnership>(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error<TenantOwnership>(NetworkUtils.handleException(e)))
        }
    }
    
    /**
     * This method is declared without suspend, which works because flow { } defers all work until
     * collection. On success it always emits this fixed text and ignores any message the server
     * returned.
     */
    override fun saveProperty(propertyId: Int): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())
            val authToken = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.saveProperty(authToken, propertyId)
            
            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success("Property saved successfully"))
            } else {
                val errorMessage = response.body()?.message ?: "Failed to save property"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }
    
    /**
     * This mirrors saveProperty against the unsave endpoint. Nothing local is updated here, so a
     * saved list shown elsewhere changes only after getSavedProperties is collected again.
     */
    override fun unsaveProperty(propertyId: Int): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())
            val authToken = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.unsaveProperty(authToken, propertyId)
            
            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success("Property removed from saved"))
            } else {
                val errorMessage = response.body()?.message ?: "Failed to unsave property"
                emit(Resource.Error(errorMessage))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * data is the list itself and is mapped to PropertyV2, the same model the V2 listings use. A
     * missing list gives Success with an empty list.
     */
    override fun getSavedProperties(): Flow<Resource<List<PropertyV2>>> = flow {
        try {
            emit(Resource.Loading())
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val response = apiService.getSavedProperties(token)
            if (response.isSuccessful && response.body()?.success == true) {
                val properties = response.body()!!.data?.map { it.toDomain() } ?: emptyList()
                emit(Resource.Success(properties))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to fetch saved properties"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    /**
     * reason and description go in the request body and propertyId goes in the call. Like
     * saveProperty, it emits a fixed success text instead of the server's message.
     */
    override fun reportProperty(propertyId: Int, reason: String, description: String): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())
            val token = "Bearer ${preferencesManager.getAuthToken()}"
            val request = ReportPropertyRequest(reason = reason, description = description)
            val response = apiService.reportProperty(token, propertyId, request)
            if (response.isSuccessful && response.body()?.success == true) {
                emit(Resource.Success("Property reported successfully"))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to report property"))
            }
        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }
}
