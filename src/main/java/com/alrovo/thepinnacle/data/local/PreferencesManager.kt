/*
 * Keeps the signed-in session and app flags in one Preferences DataStore: auth token, role, user
 * id, name, onboarding flag and FCM token. Each write is a suspend edit. Reads come either as
 * Flows that emit again on every store change or as single values taken with first(). getUserId
 * and getUserName block the calling thread through runBlocking. getToken serves TokenProvider, and
 * clearAll wipes the session but keeps the onboarding flag.
 */
package com.alrovo.thepinnacle.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.alrovo.thepinnacle.data.remote.interceptor.TokenProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * The delegate gives one DataStore per process for this file name, so every access goes through
 * this property instead of building a second store for the same file.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "thepinnacle_preferences")

@Singleton
class PreferencesManager @Inject constructor(
    @ApplicationContext private val context: Context,
) : TokenProvider {

    private val dataStore: DataStore<Preferences> = context.dataStore

    suspend fun saveAuthToken(token: String) {
        dataStore.edit { prefs -> prefs[KEY_AUTH_TOKEN] = token }
    }

    // Emits null while no token is stored, and emits again whenever any key in the store changes,
    // even if the token itself is unchanged.
    override fun getToken(): Flow<String?> = dataStore.data.map { it[KEY_AUTH_TOKEN] }

    suspend fun getAuthToken(): String? = getToken().first()

    suspend fun saveUserRole(role: String) {
        dataStore.edit { prefs -> prefs[KEY_USER_ROLE] = role }
    }

    fun getUserRole(): Flow<String?> = dataStore.data.map { it[KEY_USER_ROLE] }

    suspend fun saveUserId(userId: String) {
        dataStore.edit { prefs -> prefs[KEY_USER_ID] = userId }
    }

    fun getUserIdFlow(): Flow<String?> = dataStore.data.map { it[KEY_USER_ID] }

    // The id is stored as a string and parsed here, so "42" gives 42 and "abc" gives null; any
    // exception while reading also gives null.
    fun getUserId(): Int? {
        return runCatching {
            runBlocking {
                getUserIdFlow().first()?.toIntOrNull()
            }
        }.getOrNull()
    }

    /** Stores the user's name. */
    suspend fun saveUserName(name: String) {
        dataStore.edit { prefs -> prefs[KEY_USER_NAME] = name }
    }

    /** Returns the stored user name synchronously, or null if it can't be read. */
    fun getUserName(): String? = runCatching {
        kotlinx.coroutines.runBlocking {
            dataStore.data.map { it[KEY_USER_NAME] }.first()
        }
    }.getOrNull()

    suspend fun setOnboardingCompleted(completed: Boolean = true) {
        dataStore.edit { prefs -> prefs[KEY_ONBOARDING_COMPLETED] = completed }
    }

    fun isOnboardingCompleted(): Flow<Boolean> =
        dataStore.data.map { it[KEY_ONBOARDING_COMPLETED] ?: false }

    // A stored empty token counts as logged out, the same as a missing one.
    fun isLoggedIn(): Flow<Boolean> =
        dataStore.data.map { !it[KEY_AUTH_TOKEN].isNullOrEmpty() }

    suspend fun saveFcmToken(token: String) {
        dataStore.edit { prefs -> prefs[KEY_FCM_TOKEN] = token }
    }

    suspend fun getFcmToken(): String? = dataStore.data.map { it[KEY_FCM_TOKEN] }.first()

    suspend fun clearFcmToken() {
        dataStore.edit { prefs -> prefs.remove(KEY_FCM_TOKEN) }
    }

    /** Clears all stored preferences, keeping only the onboarding-completed flag. */
    suspend fun clearAll() {
        // Reading the flag, clearing and restoring it all run inside one edit, so the store is
        // written once with the flag already put back.
        dataStore.edit { preferences ->
            val onboardingCompleted = preferences[KEY_ONBOARDING_COMPLETED] ?: false
            preferences.clear()
            preferences[KEY_ONBOARDING_COMPLETED] = onboardingCompleted
        }
    }

    // These key names are the identifiers saved on disk, and renaming one makes the value stored
    // under the old name unreadable.
    companion object {
        private val KEY_AUTH_TOKEN         = stringPreferencesKey("auth_token")
        private val KEY_USER_ROLE          = stringPreferencesKey("user_role")
        private val KEY_USER_ID            = stringPreferencesKey("user_id")
        private val KEY_USER_NAME          = stringPreferencesKey("user_name")
        private val KEY_ONBOARDING_COMPLETED = booleanPreferencesKey("onboarding_completed")
        private val KEY_FCM_TOKEN          = stringPreferencesKey("fcm_token")
    }
}
