package com.alrovo.thepinnacle.presentation.tenant.dashboard

import androidx.compose.material3.SnackbarHostState

/**
 * Shows an explanatory snackbar telling the tenant that they don't have any
 * active properties yet.
 */
internal class NoActivePropertiesSnackbar(
    private val snackbarHostState: SnackbarHostState
) {
    /**
     * Suspends until the snackbar is dismissed or times out, so callers should launch it in a
     * coroutine they can leave waiting.
     */
    suspend fun show() {
        snackbarHostState.showSnackbar(
            "You don't have any active properties yet. Browse and request access to a property first."
        )
    }
}
