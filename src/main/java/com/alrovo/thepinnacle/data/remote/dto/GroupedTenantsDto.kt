/*
 * Gson fills four TenantPropertyDto lists from the pending, active, expired and rejected keys;
 * here the second group is active, not approved.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class GroupedTenantsDto(
    @SerializedName("pending") val pending: List<TenantPropertyDto>,
    @SerializedName("active") val active: List<TenantPropertyDto>,
    @SerializedName("expired") val expired: List<TenantPropertyDto>,
    @SerializedName("rejected") val rejected: List<TenantPropertyDto>,
)
