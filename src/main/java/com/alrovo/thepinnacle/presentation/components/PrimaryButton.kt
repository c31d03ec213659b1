/*
 * Wraps Material 3's Button with a loading mode, so a form can show progress in the same button
 * that submitted it.
 */
package com.alrovo.thepinnacle.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Disabled while loading, showing a small spinner in place of the text.
 */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false
) {
    // Disabling the button while loading stops repeated taps from calling onClick again before the
    // caller clears isLoading.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = !isLoading
    ) {
        if (isLoading) {
            // The spinner uses onPrimary so it stays visible on the button's fill, and it is sized
            // small with a thin stroke to sit where the text was.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                strokeWidth = 2.dp,
                color = MaterialTheme.colorScheme.onPrimary
            )
        } else {
            Text(text)
        }
    }
}
