/*
 * The user is mapped between its three forms: API DTO, Room entity and domain model. The role
 * stays the raw server string in the DTO and the entity and becomes UserRole only in the domain
 * model, through UserRole.fromString. A user read from the database therefore maps the same way as
 * one read from the API.
 */
package com.alrovo.thepinnacle.data.util

import com.alrovo.thepinnacle.data.local.entity.UserEntity
import com.alrovo.thepinnacle.data.remote.dto.UserDto
import com.alrovo.thepinnacle.domain.model.User
import com.alrovo.thepinnacle.domain.model.UserRole

fun UserDto.toDomain(): User = User(
    id = id,
    fullname = fullname,
    email = email,
    countryCode = countryCode,
    phoneNumber = phoneNumber,
    dateOfBirth = dateOfBirth,
    role = UserRole.fromString(role),
    isActive = isActive,
    profilePicture = profilePicture,
    createdAt = createdAt
)

/**
 * The entity stores the role string as the server sent it, not a parsed UserRole.
 */
fun UserDto.toEntity(): UserEntity = UserEntity(
    id = id,
    fullname = fullname,
    email = email,
    countryCode = countryCode,
    phoneNumber = phoneNumber,
    dateOfBirth = dateOfBirth,
    role = role,
    isActive = isActive,
    profilePicture = profilePicture,
    createdAt = createdAt
)

fun UserEntity.toDomain(): User = User(
    id = id,
    fullname = fullname,
    email = email,
    countryCode = countryCode,
    phoneNumber = phoneNumber,
    dateOfBirth = dateOfBirth,
    role = UserRole.fromString(role),
    isActive = isActive,
    profilePicture = profilePicture,
    createdAt = createdAt
)
