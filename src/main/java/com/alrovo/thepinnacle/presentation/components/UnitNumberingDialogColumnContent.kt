package com.alrovo.thepinnacle.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds no state of its own; both fields are written in place, so the caller that owns these
 * MutableState objects sees every edit and recomposes on it.
 */
internal class UnitNumberingDialogColumnContent(
    private val prefix: MutableState<String>,
    private val startingLetter: MutableState<String>,
) {
    @Composable
    operator fun invoke(patternOption: ColumnScope) {
        // The ColumnScope receiver only enables scope-bound modifiers; nothing inside uses one, so
        // the nested Column lays out the same either way.
        with(patternOption) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                OutlinedTextField(
                    value = prefix.value,
                    onValueChange = { prefix.value = it },
                    label = { Text("Prefix (optional)") },
                    modifier = Modifier.fillMaxWidth(),
                )
                // Length is not limited, so this can hold several characters or be empty.
                OutlinedTextField(
                    value = startingLetter.value,
                    onValueChange = { enteredLetter ->
                        // Starting letters are always stored in upper case
                        startingLetter.value = enteredLetter.uppercase()
                    },
                    label = { Text("Starting letter") },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}
