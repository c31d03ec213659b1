package com.alrovo.thepinnacle.presentation.landlord

import androidx.compose.material3.SnackbarHostState

private class ShowPropertyError(private val snackbarHostState: SnackbarHostState) {
    /**
     * Suspends until the snackbar is dismissed or times out, so it must run inside a coroutine.
     */
    suspend operator fun invoke() {
        snackbarHostState.showSnackbar("Please select a property")
    }
}
