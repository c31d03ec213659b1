/*
 * Marks onboarding as finished by writing a flag through the injected PreferencesManager, launched
 * on the ViewModel's coroutine scope.
 */
package com.alrovo.thepinnacle.presentation.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrovo.thepinnacle.data.local.PreferencesManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val preferencesManager: PreferencesManager
) : ViewModel() {
    
    fun completeOnboarding() {
        // The write runs asynchronously, so this returns before the flag is stored, and it is
        // cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            preferencesManager.setOnboardingCompleted(true)
        }
    }
}
