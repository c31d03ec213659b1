/*
 * Declares the property contract covering listings, landlord tenant management, tenant holdings,
 * images, bookings, sales and purchases, saved properties and a second model, PropertyV2. Most
 * calls suspend and return a Flow of Resource; the saved-property and report calls are plain
 * functions. Results are typed by domain model, while deletions, rejections and cancellations
 * yield a String.
 */
package com.alrovo.thepinnacle.domain.repository

import android.net.Uri
import com.alrovo.thepinnacle.domain.model.Booking
import com.alrovo.thepinnacle.domain.model.Property
import com.alrovo.thepinnacle.domain.model.PropertyImage
import com.alrovo.thepinnacle.domain.model.PropertyPurchase
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.domain.model.PropertyWithTenantCount
import com.alrovo.thepinnacle.domain.model.PurchaseInitiation
import com.alrovo.thepinnacle.domain.model.TenantOwnership
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow

interface PropertyRepository {
    // Properties
    suspend fun getAllProperties(page: Int = 1, limit: Int = 20): Flow<Resource<List<Property>>>
    /**
     * Every filter defaults to null and paging defaults to page 1 with a limit of 20, the same
     * defaults getAllProperties uses, so a call with no arguments requests the first page without
     * filters.
     */
    suspend fun getPropertiesForSale(
        page: Int = 1,
        limit: Int = 20,
        location: String? = null,
        propertyType: String? = null,
        minPrice: Double? = null,
        maxPrice: Double? = null,
        bedrooms: Int? = null
    ): Flow<Resource<List<Property>>>
    suspend fun getMyProperties(): Flow<Resource<List<Property>>>
    suspend fun getPropertyById(propertyId: Int): Flow<Resource<Property>>
    /**
     * amenities is a list of strings, and rentAmount and deposit are both Doubles.
     */
    suspend fun createProperty(
        title: String,
        description: String,
        location: String,
        propertyType: String,
        bedrooms: Int,
        bathrooms: Int,
        rentAmount: Double,
        deposit: Double,
        amenities: List<String>
    ): Flow<Resource<Property>>
    /**
     * Takes the full field set again besides propertyId rather than a partial patch, so every
     * field must be supplied on each update.
     */
    suspend fun updateProperty(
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
    ): Flow<Resource<Property>>
    suspend fun deleteProperty(propertyId: Int): Flow<Resource<String>>

    // Tenants (Landlord view)
    suspend fun getTenantsForProperty(propertyId: Int): Flow<Resource<List<TenantOwnership>>>
    suspend fun getLandlordPropertiesWithTenantCounts(): Flow<Resource<List<PropertyWithTenantCount>>>
    suspend fun getLandlordTenants(): Flow<Resource<List<TenantOwnership>>>
    /**
     * Targets a TenantOwnership id rather than a property or tenant id, and requires a reason.
     */
    suspend fun removeTenantFromProperty(
        tenantOwnershipId: Int,
        reason: String
    ): Flow<Resource<String>>
    /**
     * Requires propertyId, unitCategoryId and startDate; tenantId, tenantEmail and tenantPhone are
     * each nullable, as are unitNumber, endDate, notes and bookingRequestId.
     */
    suspend fun addTenantToProperty(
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
    ): Flow<Resource<TenantOwnership>>

    // Tenant properties
    suspend fun getTenantProperties(): Flow<Resource<List<TenantOwnership>>>
    /**
     * Looks up one TenantOwnership by its own id, the same id that removeTenantFromProperty takes.
     */
    suspend fun getTenantOwnershipById(tenantOwnershipId: Int): Flow<Resource<TenantOwnership>>

    // Images
    suspend fun getPropertyImages(propertyId: Int): Flow<Resource<List<PropertyImage>>>
    /**
     * Takes several Uris and yields a PropertyImage list, while deletePropertyImage and
     * setPrimaryImage act on a single image id.
     */
    suspend fun uploadPropertyImages(
        propertyId: Int,
        imageUris: List<Uri>
    ): Flow<Resource<List<PropertyImage>>>
    suspend fun deletePropertyImage(imageId: Int): Flow<Resource<String>>
    suspend fun setPrimaryImage(imageId: Int): Flow<Resource<String>>

    // Bookings
    suspend fun createBooking(
        propertyId: Int,
        unitCategoryId: Int,
        message: String?
    ): Flow<Resource<Booking>>
    suspend fun getLandlordBookings(): Flow<Resource<List<Booking>>>
    suspend fun getTenantBookings(): Flow<Resource<List<Booking>>>
    /**
     * Landlord and tenant booking lists are separate calls; acceptBooking returns a Booking, while
     * rejectBooking and cancelBooking yield a String.
     */
    suspend fun acceptBooking(
        bookingId: Int,
        responseMessage: String?
    ): Flow<Resource<Booking>>
    suspend fun rejectBooking(
        bookingId: Int,
        responseMessage: String?
    ): Flow<Resource<String>>
    suspend fun cancelBooking(bookingId: Int): Flow<Resource<String>>

    // Sales and Purchases
    suspend fun markPropertyForSale(
        propertyId: Int,
        salePrice: Double
    ): Flow<Resource<Property>>

    /**
     * Has the same signature as markPropertyForSale, and both, like removePropertyFromSale, return
     * the Property.
     */
    suspend fun updateSalePrice(
        propertyId: Int,
        salePrice: Double
    ): Flow<Resource<Property>>

    suspend fun removePropertyFromSale(propertyId: Int): Flow<Resource<Property>>

    /**
     * Takes a phone number and yields a PurchaseInitiation; getPurchaseStatus can then query a
     * purchase by its Int id.
     */
    suspend fun initiatePurchase(
        propertyId: Int,
        phoneNumber: String
    ): Flow<Resource<PurchaseInitiation>>

    suspend fun getMyPurchases(): Flow<Resource<List<PropertyPurchase>>>

    suspend fun getMySales(): Flow<Resource<List<PropertyPurchase>>>

    suspend fun getPurchaseStatus(
        purchaseId: Int
    ): Flow<Resource<PropertyPurchase>>

    /**
     * reason defaults to null, so a cancellation needs only the purchaseId.
     */
    suspend fun cancelPurchase(
        purchaseId: Int,
        reason: String? = null
    ): Flow<Resource<String>>

    // Saved Properties
    fun getSavedProperties(): Flow<Resource<List<PropertyV2>>>
    /**
     * Like getSavedProperties, saveProperty, unsaveProperty and reportProperty do not suspend, so
     * their Flow can be obtained outside a coroutine.
     */
    fun saveProperty(propertyId: Int): Flow<Resource<String>>
    fun unsaveProperty(propertyId: Int): Flow<Resource<String>>
    fun reportProperty(propertyId: Int, reason: String, description: String): Flow<Resource<String>>

    // Property V2
    suspend fun getMyPropertiesV2(): Flow<Resource<List<PropertyV2>>>
    suspend fun getAllPropertiesV2(): Flow<Resource<List<PropertyV2>>>
    /**
     * Filters are passed as a String-to-String map, so every criterion, including numeric ones,
     * must be supplied as text.
     */
    suspend fun getFilteredPropertiesV2(filters: Map<String, String>): Flow<Resource<List<PropertyV2>>>
    /**
     * Takes a whole PropertyV2 model instead of separate fields, unlike createProperty, while
     * edits go through the narrower update calls below.
     */
    suspend fun createPropertyV2(propertyV2: PropertyV2): Flow<Resource<PropertyV2>>
    suspend fun updatePropertyV2BasicInfo(
        propertyId: Int,
        propertyName: String,
        location: String,
        description: String
    ): Flow<Resource<PropertyV2>>
    /**
     * Vacancy and pricing are updated per category within a property, and each call returns the
     * whole PropertyV2.
     */
    suspend fun updatePropertyV2CategoryVacancy(
        propertyId: Int,
        categoryId: Int,
        vacantUnits: Int
    ): Flow<Resource<PropertyV2>>
    suspend fun updatePropertyV2CategoryPricing(
        propertyId: Int,
        categoryId: Int,
        rentAmount: Double,
        depositAmount: Double
    ): Flow<Resource<PropertyV2>>
    suspend fun deletePropertyV2(propertyId: Int): Flow<Resource<String>>
    /**
     * Yields a single String rather than image records; deletePropertyV2Images removes images by
     * URL, not by id, and uploadPropertyImagesV2 takes no property id at all.
     */
    suspend fun uploadPropertyV2Images(
        propertyId: Int,
        imageUris: List<Uri>
    ): Flow<Resource<String>>
    suspend fun getPropertyV2Images(propertyId: Int): Flow<Resource<List<PropertyImage>>>
    suspend fun deletePropertyV2Images(
        propertyId: Int,
        imageUrls: List<String>
    ): Flow<Resource<String>>
    suspend fun uploadPropertyImagesV2(
        imageUris: List<Uri>
    ): Flow<Resource<List<String>>>
}
