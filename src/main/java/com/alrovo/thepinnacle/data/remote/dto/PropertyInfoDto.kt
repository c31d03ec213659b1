package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName
import com.alrovo.thepinnacle.domain.model.PropertyInfo

/**
 * Wire shape of a property summary; JSON keys map one-to-one onto the domain fields.
 */
data class PropertyInfoDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("location")
    val location: String
) {
    /**
     * Plain field copy with no defaults, so a null from Gson in a non-null field passes straight
     * through.
     */
    fun toDomain(): PropertyInfo {
        return PropertyInfo(
            id = id,
            title = title,
            location = location
        )
    }
}
