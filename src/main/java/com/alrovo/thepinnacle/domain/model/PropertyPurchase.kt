package com.alrovo.thepinnacle.domain.model

/**
 * Domain model for property purchase
 */
data class PropertyPurchase(
    val id: Int,
    val propertyId: Int,
    val propertyTitle: String,
    val propertyLocation: String,
    val propertyType: String,
    val bedrooms: Int,
    val bathrooms: Int,
    val purchasePrice: Double,
    val purchaseStatus: PurchaseStatus,
    val mpesaReceiptNumber: String?,
    val ownershipTransferred: Boolean,
    val buyerId: Int,
    val buyerName: String,
    val buyerEmail: String,
    val buyerPhone: String,
    val sellerId: Int,
    val sellerName: String,
    val sellerEmail: String,
    val sellerPhone: String,
    val createdAt: String,
    val completedAt: String?
)
