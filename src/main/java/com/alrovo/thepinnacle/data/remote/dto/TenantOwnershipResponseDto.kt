/*
 * Unwraps one tenant ownership nested under the JSON key "tenant_ownership".
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class TenantOwnershipResponseDto(
    @SerializedName("tenant_ownership")
    val tenantOwnership: TenantOwnershipDto
)
