package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The chosen role as the server names it ("tenant" or "landlord").
 */
data class RoleRequestDto(
    @SerializedName("role") val role: String
)
