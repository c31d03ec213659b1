/*
 * Edits a property's name, location and description in local state seeded from the given
 * PropertyV2. Save hands the trimmed values to onSave and never writes to the property itself.
 */
package com.alrovo.thepinnacle.presentation.landlord.property.edit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alrovo.thepinnacle.domain.model.PropertyV2

@Composable
fun EditBasicInfoScreen(
    property: PropertyV2,
    onSave: (name: String, location: String, description: String) -> Unit
) {
    // The fields are keyed on property.id, so they reseed only when a different property is
    // passed. A refreshed property with the same id keeps the user's edits in progress.
    val name = remember(property.id) { mutableStateOf(property.propertyName) }
    val location = remember(property.id) { mutableStateOf(property.location) }
    val description = remember(property.id) { mutableStateOf(property.description) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Basic Information", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        OutlinedTextField(
            value = name.value,
            onValueChange = { name.value = it },
            label = { Text("Property Name *") },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true
        )
        OutlinedTextField(
            value = location.value,
            onValueChange = { location.value = it },
            label = { Text("Location *") },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true
        )
        OutlinedTextField(
            value = description.value,
            onValueChange = { description.value = it },
            label = { Text("Description") },
            modifier = Modifier.fillMaxWidth(),
            minLines = 3,
            maxLines = 6
        )
        // Values are trimmed before saving, so " Block A " is sent as "Block A". Save stays
        // disabled while name or location is blank, including whitespace only, but description may
        // be empty.
        Button(
            onClick = { onSave(name.value.trim(), location.value.trim(), description.value.trim()) },
            modifier = Modifier.fillMaxWidth(),
            enabled = name.value.isNotBlank() && location.value.isNotBlank()
        ) {
            Text("Save Changes")
        }
    }
}
