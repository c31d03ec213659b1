/*
 * Request body for rejecting a tenant, with a required, non-null rejection reason.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class RejectTenantRequestDto(
    @SerializedName("rejection_reason") val rejectionReason: String
)
