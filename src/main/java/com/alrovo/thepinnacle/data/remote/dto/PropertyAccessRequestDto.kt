package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * A tenant's request for a property; a null message is left out of the JSON.
 */
data class PropertyAccessRequestDto(
    @SerializedName("property_id") val propertyId: Int,
    @SerializedName("message")     val message: String? = null
)
