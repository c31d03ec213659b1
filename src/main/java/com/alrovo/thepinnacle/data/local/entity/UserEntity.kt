package com.alrovo.thepinnacle.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity caching the signed-in user.
 */
@Entity(tableName = "users")
data class UserEntity(
    @PrimaryKey
    val id: Int,
    val fullname: String,
    val email: String,
    val countryCode: String,
    val phoneNumber: String,
    val dateOfBirth: String,
    val role: String,
    val isActive: Boolean,
    val profilePicture: String? = null,
    val createdAt: String? = null
)
