package com.alrovo.thepinnacle.presentation.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * The letter is uppercased on every edit, so pasted text such as "ab" is stored as "AB"; the
 * length is not limited to one character.
 */
@Composable
private fun ColumnScope.StartingLetterFieldContent(
    startingLetter: MutableState<String>,
) {
    OutlinedTextField(
        value = startingLetter.value,
        onValueChange = { startingLetter.value = it.uppercase() },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Starting letter") },
    )
}
