/*
 * Request body for a new marketplace post, sent as JSON with snake_case keys for post type,
 * contact method, contact value and media URL.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Brand, description, category, location, post type and both contact fields must be given; type,
 * gender, media URL and price default to null.
 */
data class CreateMarketplacePostDto(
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
    @SerializedName("price") val price: Double? = null
)
