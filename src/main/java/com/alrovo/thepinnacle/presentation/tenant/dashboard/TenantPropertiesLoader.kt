package com.alrovo.thepinnacle.presentation.tenant.dashboard

import androidx.compose.runtime.MutableState
import com.alrovo.thepinnacle.data.local.PreferencesManager
import com.alrovo.thepinnacle.data.remote.api.RetrofitClient
import com.alrovo.thepinnacle.data.remote.dto.TenantPropertyDto
import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads the tenant's active properties and assigns the results to the owning
 * composable's observable state.
 */
internal class TenantPropertiesLoader(
    private val preferencesManager: PreferencesManager,
    private val myPropertiesLoading: MutableState<Boolean>,
    private val myPropertiesError: MutableState<String?>,
    private val myProperties: MutableState<List<TenantPropertyDto>>,
) {
    /**
     * Sets loading and clears any earlier error; a missing token just ends loading and leaves the
     * list unchanged, with no error shown.
     */
    suspend fun load() {
        myPropertiesLoading.value = true
        myPropertiesError.value = null
        try {
            val token = preferencesManager.getAuthToken()
            if (token != null) {
                val response = RetrofitClient.apiService
                    .getMyActiveProperties("Bearer $token")
                // Both the HTTP status and the body's success flag must hold; a 200 with success
                // false is treated as a failure.
                if (response.isSuccessful && response.body()?.success == true) {
                    myProperties.value =
                        response.body()?.data?.properties ?: emptyList()
                } else {
                    myPropertiesError.value =
                        response.body()?.message
                            ?: "Failed to load your properties"
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception, including a network failure, becomes an error message instead
            // of escaping to the caller; cancellation is passed on.
            myPropertiesError.value = e.message ?: "An error occurred"
        } finally {
            // Runs on success, failure and exception alike, so the loading indicator never stays
            // on.
            myPropertiesLoading.value = false
        }
    }
}
