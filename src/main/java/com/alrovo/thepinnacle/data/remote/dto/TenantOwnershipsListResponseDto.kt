package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class TenantOwnershipsListResponseDto(
    @SerializedName("tenant_ownerships")
    val tenantOwnerships: List<TenantOwnershipDto>
)
