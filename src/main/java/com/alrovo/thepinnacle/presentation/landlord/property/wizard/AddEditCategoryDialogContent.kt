/*
 * Renders the add-or-edit form for a unit category inside a dialog, with every input read from and
 * written to a MutableState that the caller passes in. Because the caller owns that state, edits
 * are visible outside as they happen, and the caller decides when to reset the state or close the
 * dialog. Numeric fields filter characters on every keystroke. Save builds a UnitCategory from the
 * current values, falling back to zero when parsing fails, and hands it to onSave; Cancel calls
 * onDismiss. Choosing features happens outside this form: the features button only sets
 * showFeaturesDialog.
 */
package com.alrovo.thepinnacle.presentation.landlord.property.wizard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.alrovo.thepinnacle.domain.model.UnitCategory
import com.alrovo.thepinnacle.presentation.components.AppTextField

/**
 * A null category puts the form in add mode. A non-null category puts it in edit mode, and only
 * its id is carried into the saved result; the visible field values come from the passed states.
 */
internal class AddEditCategoryDialogContent(
    private val category: UnitCategory?,
    private val blocks: List<String>,
    private val showUnitTypeMenu: MutableState<Boolean>,
    private val unitType: MutableState<String>,
    private val displayName: MutableState<String>,
    private val bedrooms: MutableState<String>,
    private val showBlockMenu: MutableState<Boolean>,
    private val selectedBlock: MutableState<String>,
    private val totalUnits: MutableState<String>,
    private val vacantUnits: MutableState<String>,
    private val bathrooms: MutableState<String>,
    private val rentAmount: MutableState<String>,
    private val depositAmount: MutableState<String>,
    private val sizeSqft: MutableState<String>,
    private val showFeaturesDialog: MutableState<Boolean>,
    private val selectedFeatures: MutableState<List<String>>,
    private val description: MutableState<String>,
    private val onDismiss: () -> Unit,
    private val onSave: (UnitCategory) -> Unit,
) {
    

/**
 * Content extends ColumnScope, so it has to be called from inside a Column, such as a dialog's
 * body.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.Content() {
    // verticalScroll comes before padding, so the 24dp padding sits inside the scrolled content
    // and scrolls with it, and the long form still fits on short screens.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
    ) {
        // The heading picks add or edit mode from whether category is null.
        Text(
            text = if (category != null) "Edit Category" else "Add Category",
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The menu's open state lives in showUnitTypeMenu, and onExpandedChange writes back
        // whatever the box requests. Along with the type, displayName and bedrooms are passed to
        // UnitTypeMenuContent, so those fields may change from within the menu, and the fields
        // below show whatever those states then hold.
        ExposedDropdownMenuBox(
            expanded = showUnitTypeMenu.value,
            onExpandedChange = { showUnitTypeMenu.value = it  },
        ) {
            UnitTypeMenuContent(
                unitType,
                showUnitTypeMenu,
                displayName,
                bedrooms
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        AppTextField(
            value = displayName.value,
            onValueChange = { displayName.value = it },
            label = "Display Name *",
            modifier = Modifier.fillMaxWidth(),
            placeholder = "e.g., 2 Bedroom Apartment"
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The block picker appears only when blocks exist. Otherwise selectedBlock keeps its
        // current value, which is still saved as the block.
        if (blocks.isNotEmpty()) {
            ExposedDropdownMenuBox(
                expanded = showBlockMenu.value,
                onExpandedChange = { showBlockMenu.value = it  },
            ) {
                BlockMenuContent(selectedBlock, showBlockMenu, blocks)
            }

            Spacer(modifier = Modifier.height(12.dp))
        }

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Every non-digit is dropped on each change, so pasting "1a2" leaves "12", and minus
            // signs and decimals are dropped too. Parsing can then fail only on an empty field or
            // a number too large for Int, and either case is saved as 0.
            AppTextField(
                value = totalUnits.value,
                onValueChange = { totalUnits.value = it.filter { c -> c.isDigit() } },
                label = "Total Units *",
                modifier = Modifier.weight(1f),
                placeholder = "0"
            )
            AppTextField(
                value = vacantUnits.value,
                onValueChange = { vacantUnits.value = it.filter { c -> c.isDigit() } },
                label = "Vacant Units *",
                modifier = Modifier.weight(1f),
                placeholder = "0"
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Bedrooms and bathrooms are optional, so an empty value does not block Save and is
            // stored as 0.
            AppTextField(
                value = bedrooms.value,
                onValueChange = { bedrooms.value = it.filter { c -> c.isDigit() } },
                label = "Bedrooms",
                modifier = Modifier.weight(1f),
                placeholder = "0"
            )
            AppTextField(
                value = bathrooms.value,
                onValueChange = { bathrooms.value = it.filter { c -> c.isDigit() } },
                label = "Bathrooms",
                modifier = Modifier.weight(1f),
                placeholder = "0"
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // Digits and dots are kept, so typing "1,500.50" leaves "1500.50". Nothing limits the
        // number of dots, so "1.2.3" is accepted as text but does not parse.
        AppTextField(
            value = rentAmount.value,
            onValueChange = { rentAmount.value = it.filter { c -> c.isDigit() || c == '.' } },
            label = "Rent Amount (KES) *",
            modifier = Modifier.fillMaxWidth(),
            placeholder = "0",
            leadingIcon = { Text("KES") }
        )

        Spacer(modifier = Modifier.height(12.dp))

        AppTextField(
            value = depositAmount.value,
            onValueChange = { depositAmount.value = it.filter { c -> c.isDigit() || c == '.' } },
            label = "Deposit Amount (KES) *",
            modifier = Modifier.fillMaxWidth(),
            placeholder = "0",
            leadingIcon = { Text("KES") }
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Size is the only number saved as null rather than 0 when it is empty or does not parse.
        AppTextField(
            value = sizeSqft.value,
            onValueChange = { sizeSqft.value = it.filter { c -> c.isDigit() } },
            label = "Size (sqft) - Optional",
            modifier = Modifier.fillMaxWidth(),
            placeholder = "e.g., 900"
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Tapping only raises showFeaturesDialog. Showing the chooser and updating
        // selectedFeatures depend on code that reads that flag.
        OutlinedButton(
            onClick = { showFeaturesDialog.value = true },
            modifier = Modifier.fillMaxWidth()
        ) {
            FeaturesButtonContent(selectedFeatures)
        }

        // The chosen features are listed in order, joined by commas; for example, ["Parking",
        // "Balcony"] shows as "Parking, Balcony".
        if (selectedFeatures.value.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = selectedFeatures.value.joinToString(", "),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // Setting singleLine to false allows wrapped input, and maxLines caps the visible height
        // at three lines.
        AppTextField(
            value = description.value,
            onValueChange = { description.value = it },
            label = "Description - Optional",
            modifier = Modifier.fillMaxWidth(),
            placeholder = "Any additional details...",
            singleLine = false,
            maxLines = 3
        )

        Spacer(modifier = Modifier.height(24.dp))

        // The lambda is rebuilt only when category or onSave changes. It still sees current input
        // because it reads each state's value at click time rather than capturing it here. A new
        // category gets id 0. For example, totalUnits "" becomes 0, and rentAmount "1500.5"
        // becomes 1500.5.
        val onSaveClick: () -> Unit = remember(category, onSave) {{
            val newCategory = UnitCategory(
                id = category?.id ?: 0,
                unitType = unitType.value,
                displayName = displayName.value,
                block = selectedBlock.value,
                totalUnits = totalUnits.value.toIntOrNull() ?: 0,
                vacantUnits = vacantUnits.value.toIntOrNull() ?: 0,
                bedrooms = bedrooms.value.toIntOrNull() ?: 0,
                bathrooms = bathrooms.value.toIntOrNull() ?: 0,
                rentAmount = rentAmount.value.toDoubleOrNull() ?: 0.0,
                depositAmount = depositAmount.value.toDoubleOrNull() ?: 0.0,
                sizeSqft = sizeSqft.value.toIntOrNull(),
                features = selectedFeatures.value,
                description = description.value
            )
            // The built category is only handed to the caller; this form neither closes nor clears
            // itself after saving.
            onSave(newCategory)
        }}

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Cancel calls onDismiss directly and leaves every state holding the edited values.
            OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f)) {
                Text("Cancel")
            }
            // Save is enabled once the required fields are non-empty and rent and deposit parse as
            // numbers, so "." alone is refused. Vacant units are not checked against total units
            // here.
            Button(
                onClick = onSaveClick,
                modifier = Modifier.weight(1f),
                enabled = unitType.value.isNotEmpty() &&
                        displayName.value.isNotEmpty() &&
                        totalUnits.value.isNotEmpty() &&
                        vacantUnits.value.isNotEmpty() &&
                        rentAmount.value.toDoubleOrNull() != null &&
                        depositAmount.value.toDoubleOrNull() != null
            ) {
                // The button's label is decided by SaveButtonLabel from category.
                SaveButtonLabel(category)
            }
        }
    }
}

}
