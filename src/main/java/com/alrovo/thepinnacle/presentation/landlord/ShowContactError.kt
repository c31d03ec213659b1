package com.alrovo.thepinnacle.presentation.landlord

import androidx.compose.material3.SnackbarHostState

private class ShowContactError(private val snackbarHostState: SnackbarHostState) {
    /**
     * Suspends until dismissed, so call it only from a coroutine.
     */
    suspend operator fun invoke() {
        snackbarHostState.showSnackbar("Please enter tenant's email or phone")
    }
}
