/*
 * Wraps the remote role-selection call and the local user cache behind the user repository.
 * selectRole yields a cold flow of Loading and then Success or Error, and on success stores the
 * role in preferences and in the cached user row. getCachedUser maps stored rows to domain users.
 */
package com.alrovo.thepinnacle.data.repository

import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.local.dao.UserDao
import com.alrovo.thepinnacle.data.remote.api.ApiService
import com.alrovo.thepinnacle.data.remote.dto.RoleRequestDto
import com.alrovo.thepinnacle.data.util.NetworkUtils
import com.alrovo.thepinnacle.data.util.toDomain
import com.alrovo.thepinnacle.domain.model.User
import com.alrovo.thepinnacle.domain.repository.UserRepository
import com.alrovo.thepinnacle.util.Resource

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class UserRepositoryImpl @Inject constructor(
    private val apiService: ApiService,
    private val userDao: UserDao,
    private val preferencesManager: PreferencesManager
) : UserRepository {

    /**
     * Runs again on each collection, and any thrown exception becomes an Error emission.
     */
    override suspend fun selectRole(role: String): Flow<Resource<String>> = flow {
        try {
            emit(Resource.Loading())

            val request = RoleRequestDto(role)
            val response = apiService.selectRole(
                "Bearer ${preferencesManager.getAuthToken()}",
                request
            )

            // Needs both HTTP success and a true success flag; otherwise the body's message, or a
            // default, is emitted.
            if (response.isSuccessful && response.body()?.success == true) {
                // Update preferences
                preferencesManager.saveUserRole(role)

                // Update local cache
                preferencesManager.getUserId()?.let {
                    // Skipped if no user id is stored, so only preferences get the new role.
                    userDao.updateUserRole(it, role)
                }

                emit(Resource.Success(response.body()!!.message))
            } else {
                emit(Resource.Error(response.body()?.message ?: "Failed to select role"))
            }

        } catch (e: Exception) {
            emit(Resource.Error(NetworkUtils.handleException(e)))
        }
    }

    override fun getCachedUser(): Flow<User?> {
        // A null row from the DAO stays null.
        return userDao.getUser().map { it?.toDomain() }
    }
}
