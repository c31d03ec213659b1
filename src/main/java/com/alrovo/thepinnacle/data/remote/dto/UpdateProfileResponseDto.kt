package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/** Profile update response — { user: { … } } */
data class UpdateProfileResponseDto(
    @SerializedName("user") val user: UserDto
)
