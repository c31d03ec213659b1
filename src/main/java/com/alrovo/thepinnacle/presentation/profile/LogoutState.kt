/*
 * Outcome states for a logout action: idle, in progress, or done.
 */
package com.alrovo.thepinnacle.presentation.profile

sealed class LogoutState {
    data object Idle : LogoutState()
    data object Loading : LogoutState()
    data object Success : LogoutState()
}
