package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Same shape as BuyerInfoDto; a missing id arrives as null.
 */
data class SellerInfoDto(
    @SerializedName("id")    val id: Int? = null,
    @SerializedName("name")  val name: String,
    @SerializedName("email") val email: String,
    @SerializedName("phone") val phone: String
)
