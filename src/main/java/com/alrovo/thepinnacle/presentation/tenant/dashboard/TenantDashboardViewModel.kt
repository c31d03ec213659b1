/*
 * Exposes the cached user as a StateFlow that holds null until the repository's flow emits.
 */
package com.alrovo.thepinnacle.presentation.tenant.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.domain.model.User
import com.alrovo.thepinnacle.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The tenant dashboard's view of the signed-in user, read from the local cache.
 */
@HiltViewModel
class TenantDashboardViewModel @Inject constructor(
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Eagerly starts collecting when the view model is created and keeps collecting for its whole
     * life, whether or not a screen is observing.
     */
    val user: StateFlow<User?> = userRepository.getCachedUser()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
