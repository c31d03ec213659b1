package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The id token from the provider's sign-in, with the provider name ("google", "facebook").
 */
data class SocialLoginRequestDto(
    @SerializedName("id_token") val idToken: String,
    @SerializedName("provider") val provider: String
)
