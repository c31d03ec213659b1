package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.alrovo.thepinnacle.domain.model.PropertyPurchase
import com.alrovo.thepinnacle.domain.model.PurchaseStatus

/**
 * The nested buyer and seller objects and the flat buyer fields are optional. The timestamps are
 * kept as raw strings, and completedAt may be null.
 */
data class PropertyPurchaseDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("property_id")
    val propertyId: Int,
    @SerializedName("property_title")
    val propertyTitle: String,
    @SerializedName("property_location")
    val propertyLocation: String,
    @SerializedName("property_type")
    val propertyType: String,
    @SerializedName("bedrooms")
    val bedrooms: Int,
    @SerializedName("bathrooms")
    val bathrooms: Int,
    @SerializedName("purchase_price")
    val purchasePrice: Double,
    @SerializedName("purchase_status")
    val purchaseStatus: String,
    @SerializedName("mpesa_receipt_number")
    val mpesaReceiptNumber: String?,
    @SerializedName("ownership_transferred")
    val ownershipTransferred: Boolean,
    @SerializedName("buyer")
    val buyer: BuyerInfoDto? = null,
    @SerializedName("seller")
    val seller: SellerInfoDto? = null,
    // Flat buyer fields, used when the nested buyer object lacks them
    @SerializedName("buyer_id")
    val buyerId: Int? = null,
    @SerializedName("buyer_name")
    val buyerName: String? = null,
    @SerializedName("buyer_phone")
    val buyerPhone: String? = null,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("completed_at")
    val completedAt: String?
) {
    /**
     * Example: if buyer is null and buyer_id is 7, buyerId becomes 7. If both are missing, buyerId
     * becomes 0.
     */
    fun toDomain(): PropertyPurchase {
        // No flat email or seller fields exist, so buyerEmail and every seller field fall back
        // straight from the nested object to 0 or an empty string.
        return PropertyPurchase(
            id = id,
            propertyId = propertyId,
            propertyTitle = propertyTitle,
            propertyLocation = propertyLocation,
            propertyType = propertyType,
            bedrooms = bedrooms,
            bathrooms = bathrooms,
            purchasePrice = purchasePrice,
            purchaseStatus = PurchaseStatus.fromString(purchaseStatus),
            mpesaReceiptNumber = mpesaReceiptNumber,
            ownershipTransferred = ownershipTransferred,
            buyerId = buyer?.id ?: buyerId ?: 0,
            buyerName = buyer?.name ?: buyerName ?: "",
            buyerEmail = buyer?.email ?: "",
            buyerPhone = buyer?.phone ?: buyerPhone ?: "",
            sellerId = seller?.id ?: 0,
            sellerName = seller?.name ?: "",
            sellerEmail = seller?.email ?: "",
            sellerPhone = seller?.phone ?: "",
            createdAt = createdAt,
            completedAt = completedAt
        )
    }
}
