package com.alrovo.thepinnacle.presentation.landlord.property.edit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.domain.model.UnitCategory

@Composable
fun EditVacantUnitsScreen(
    property: PropertyV2,
    categoryId: Int?,
    onSave: (categoryId: Int, vacantUnits: Int) -> Unit,
    onBack: () -> Unit
) {
    val selectedId = remember(property.id) {
        mutableStateOf(categoryId ?: property.unitCategories.firstOrNull()?.id)
    }
    val selected = property.unitCategories.firstOrNull { it.id == selectedId.value }
    val vacant = remember(selected?.id) { mutableStateOf(selected?.vacantUnits?.toString() ?: "") }
    val vacantValue = vacant.value.toIntOrNull()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Edit Vacant Units", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        CategorySelector(
            categories = property.unitCategories,
            selectedId = selectedId.value,
            onSelect = { selectedId.value = it }
        )
        if (selected != null) {
            OutlinedTextField(
                value = vacant.value,
                onValueChange = { vacant.value = it.filter { c -> c.isDigit() } },
                label = { Text("Vacant Units (of ${selected.totalUnits})") },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                isError = vacantValue != null && vacantValue > selected.totalUnits
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(onClick = onBack, modifier = Modifier.weight(1f)) {
                Text("Cancel")
            }
            Button(
                onClick = {
                    if (selected != null && vacantValue != null) onSave(selected.id, vacantValue)
                },
                modifier = Modifier.weight(1f),
                enabled = selected != null && vacantValue != null && vacantValue <= selected.totalUnits
            ) {
                Text("Save")
            }
        }
    }
}

@Composable
internal fun CategorySelector(
    categories: List<UnitCategory>,
    selectedId: Int?,
    onSelect: (Int) -> Unit
) {
    if (categories.isEmpty()) {
        Text("This property has no unit categories", color = MaterialTheme.colorScheme.onSurfaceVariant)
        return
    }
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text("Unit Category", style = MaterialTheme.typography.labelLarge)
        categories.forEach { category ->
            FilterChip(
                selected = category.id == selectedId,
                onClick = { onSelect(category.id) },
                label = { Text(category.displayName + (category.block?.takeIf { it.isNotBlank() }?.let { " ($it)" } ?: "")) }
            )
        }
    }
}
