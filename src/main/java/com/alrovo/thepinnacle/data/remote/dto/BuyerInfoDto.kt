/*
 * Buyer contact details mapped by Gson; id defaults to null, while name, email and phone must
 * always be given.
 */
package com.alrovo.thepinnacle.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BuyerInfoDto(
    @SerializedName("id")    val id: Int? = null,
    @SerializedName("name")  val name: String,
    @SerializedName("email") val email: String,
    @SerializedName("phone") val phone: String
)
