package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * A marketplace post as the API returns it; same keys as CreateMarketplacePostDto plus the id.
 * mediaUrl holds the image URLs joined by commas.
 */
data class MarketplacePostDto(
    @SerializedName("id") val id: Int,
    @SerializedName("brand") val brand: String,
    @SerializedName("description") val description: String,
    @SerializedName("category") val category: String,
    @SerializedName("type") val type: String? = null,
    @SerializedName("location") val location: String,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("post_type") val postType: String,
    @SerializedName("contact_method") val contactMethod: String,
    @SerializedName("contact_value") val contactValue: String,
    @SerializedName("media_url") val mediaUrl: String? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("user_id") val userId: Int? = null,
    @SerializedName("user_name") val userName: String? = null
)
