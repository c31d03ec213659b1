package com.alrovo.thepinnacle.presentation.landlord

import androidx.compose.material3.SnackbarHostState

private class ShowInvalidStartDate(private val snackbarHostState: SnackbarHostState) {
    /**
     * The message names YYYY-MM-DD, the format the start date must follow.
     */
    suspend operator fun invoke() {
        snackbarHostState.showSnackbar("Invalid start date format. Use YYYY-MM-DD")
    }
}
