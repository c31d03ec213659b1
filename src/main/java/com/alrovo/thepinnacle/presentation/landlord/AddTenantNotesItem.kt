/*
 * Shows an optional lease-notes field as a lazy list item, editing text held in state that the
 * caller owns and reads.
 */
package com.alrovo.thepinnacle.presentation.landlord

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@Composable
internal fun LazyItemScope.AddTenantNotesItem(notes: MutableState<String>) {
    // Each edit writes the full new text back into the shared state, and the field shows three to
    // five lines before scrolling.
    OutlinedTextField(
        value = notes.value,
        onValueChange = { notes.value = it },
        label = { Text("Additional Notes (Optional)") },
        modifier = Modifier.fillMaxWidth(),
        maxLines = 5,
        minLines = 3,
        placeholder = { Text("Any special terms, conditions, or notes about this lease") }
    )
}
