package com.alrovo.thepinnacle.presentation.landlord

import androidx.compose.material3.SnackbarHostState

private class ShowStartDateError(private val snackbarHostState: SnackbarHostState) {
    /**
     * Suspends until the snackbar closes, so it needs a coroutine caller.
     */
    suspend operator fun invoke() {
        snackbarHostState.showSnackbar("Please enter lease start date")
    }
}
