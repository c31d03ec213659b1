/*
 * Gson request body sending a property's name, location and description; all three are non-null,
 * so every request carries each one.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdatePropertyV2BasicInfoRequest(
    @SerializedName("property_name") val propertyName: String,
    @SerializedName("location") val location: String,
    @SerializedName("description") val description: String
)
