/*
 * Gson fills this from a response that splits TenantPropertyDto records into four lists keyed
 * pending, approved, expired and rejected.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class GroupedPropertiesDto(
    @SerializedName("pending") val pending: List<TenantPropertyDto>,
    @SerializedName("approved") val approved: List<TenantPropertyDto>,
    @SerializedName("expired") val expired: List<TenantPropertyDto>,
    @SerializedName("rejected") val rejected: List<TenantPropertyDto>,
)
