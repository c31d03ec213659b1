package com.alrovo.thepinnacle.presentation.landlord

import androidx.compose.material3.SnackbarHostState

private class ShowUnitTypeError(private val snackbarHostState: SnackbarHostState) {
    /**
     * Suspends until the snackbar closes, so call it from a coroutine scope.
     */
    suspend operator fun invoke() {
        snackbarHostState.showSnackbar("Please select a unit type")
    }
}
