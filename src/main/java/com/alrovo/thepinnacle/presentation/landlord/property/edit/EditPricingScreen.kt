/*
 * Edits rent and deposit for one unit category of a property at a time. The selection starts at
 * categoryId when one is given, and otherwise at the first category. The two amount fields are
 * text, reseeded from whichever category is selected. Save parses both amounts as Double and
 * passes them with the category id to onSave. Cancel only calls onBack.
 */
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

@Composable
fun EditPricingScreen(
    property: PropertyV2,
    categoryId: Int?,
    onSave: (categoryId: Int, rentAmount: Double, depositAmount: Double) -> Unit,
    onBack: () -> Unit
) {
    // The initial choice is taken once per property.id, and later changes to categoryId are
    // ignored while the id stays the same. With no categoryId and no categories, the selection is
    // null.
    val selectedId = remember(property.id) {
        mutableStateOf(categoryId ?: property.unitCategories.firstOrNull()?.id)
    }
    // If the selected id matches no unit category, selected is null. In that case the amount
    // fields are hidden and Save is disabled.
    val selected = property.unitCategories.firstOrNull { it.id == selectedId.value }
    // The amounts are keyed on selected?.id, so switching category discards any typed amounts and
    // shows that category's stored values.
    val rent = remember(selected?.id) { mutableStateOf(selected?.rentAmount?.toString() ?: "") }
    val deposit = remember(selected?.id) { mutableStateOf(selected?.depositAmount?.toString() ?: "") }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Edit Pricing", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        CategorySelector(
            categories = property.unitCategories,
            selectedId = selectedId.value,
            onSelect = { selectedId.value = it }
        )
        if (selected != null) {
            OutlinedTextField(
                value = rent.value,
                onValueChange = { rent.value = it.filter { c -> c.isDigit() || c == '.' } },
                label = { Text("Rent Amount (KES)") },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )
            OutlinedTextField(
                value = deposit.value,
                onValueChange = { deposit.value = it.filter { c -> c.isDigit() || c == '.' } },
                label = { Text("Deposit Amount (KES)") },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(onClick = onBack, modifier = Modifier.weight(1f)) {
                Text("Cancel")
            }
            // The click repeats the same checks as enabled, so onSave only ever receives a
            // selected category and two parsed amounts.
            Button(
                onClick = {
                    val rentValue = rent.value.toDoubleOrNull()
                    val depositValue = deposit.value.toDoubleOrNull()
                    if (selected != null && rentValue != null && depositValue != null) {
                        onSave(selected.id, rentValue, depositValue)
                    }
                },
                modifier = Modifier.weight(1f),
                enabled = selected != null && rent.value.toDoubleOrNull() != null && deposit.value.toDoubleOrNull() != null
            ) {
                Text("Save")
            }
        }
    }
}
