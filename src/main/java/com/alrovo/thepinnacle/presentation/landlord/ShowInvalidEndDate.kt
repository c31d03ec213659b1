package com.alrovo.thepinnacle.presentation.landlord

import androidx.compose.material3.SnackbarHostState

private class ShowInvalidEndDate(private val snackbarHostState: SnackbarHostState) {
    /**
     * Suspends until dismissed, and the message names YYYY-MM-DD as the required format.
     */
    suspend operator fun invoke() {
        snackbarHostState.showSnackbar("Invalid end date format. Use YYYY-MM-DD")
    }
}
