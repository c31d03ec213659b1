/*
 * Request body for removing a tenant; the reason may be null.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class RemoveTenantRequestDto(
    @SerializedName("reason") val reason: String?
)
