/*
 * Wraps Material 3's OutlinedTextField so callers pass plain strings for the label and placeholder
 * instead of composable slots, while the caller keeps the text through value and onValueChange.
 */
package com.alrovo.thepinnacle.presentation.components

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * maxLines follows singleLine by default: true gives 1, false gives Int.MAX_VALUE, so a multi-line
 * field grows with no cap unless the caller passes one. The placeholder slot is always passed,
 * even when the string is empty.
 */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    leadingIcon: (@Composable () -> Unit)? = null,
    singleLine: Boolean = true,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        modifier = modifier,
        placeholder = { Text(placeholder) },
        leadingIcon = leadingIcon,
        singleLine = singleLine,
        maxLines = maxLines
    )
}
