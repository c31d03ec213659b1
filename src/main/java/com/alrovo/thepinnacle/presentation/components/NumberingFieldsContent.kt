package com.alrovo.thepinnacle.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Edits write straight into the caller's MutableState objects, so the caller owns the values and
 * sees every keystroke. Nothing is checked here: the starting number stays free text and may be
 * empty or non-numeric.
 */
@Composable
private fun ColumnScope.NumberingFieldsContent(
    prefix: MutableState<String>,
    startingNumber: MutableState<String>,
    format: MutableState<String>,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        OutlinedTextField(
            value = prefix.value,
            onValueChange = { prefix.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Prefix") },
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives this field all row width the toggle leaves over; it is only
            // available because the function runs inside a Row scope.
            OutlinedTextField(
                value = startingNumber.value,
                onValueChange = { startingNumber.value = it },
                modifier = Modifier.weight(1f),
                label = { Text("Starting number") },
            )
            // Toggles the number format between "padded" and "unpadded"
            SegmentedButton(
                format.value == "padded",
                { format.value = if (it) "padded" else "unpadded" },
                "Padded",
            )
        }
    }
}
