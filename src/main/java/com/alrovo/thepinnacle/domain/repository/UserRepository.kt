/*
 * Exposes the cached user as a Flow of nullable User without a Resource wrapper, plus role
 * selection yielding a String.
 */
package com.alrovo.thepinnacle.domain.repository

import com.alrovo.thepinnacle.domain.model.User
import com.alrovo.thepinnacle.util.Resource
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for user operations
 */
interface UserRepository {
    fun getCachedUser(): Flow<User?>
    suspend fun selectRole(role: String): Flow<Resource<String>>
}
