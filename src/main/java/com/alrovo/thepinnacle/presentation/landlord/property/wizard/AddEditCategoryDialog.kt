package com.alrovo.thepinnacle.presentation.landlord.property.wizard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.alrovo.thepinnacle.domain.model.CommonAmenities
import com.alrovo.thepinnacle.domain.model.UnitCategory
import com.alrovo.thepinnacle.domain.model.UnitType

/**
 * Add or edit one unit category; category is null when adding.
 */
@Composable
fun AddEditCategoryDialog(
    category: UnitCategory?,
    blocks: List<String>,
    onDismiss: () -> Unit,
    onSave: (UnitCategory) -> Unit
) {
    val showUnitTypeMenu = remember { mutableStateOf(false) }
    val unitType = remember { mutableStateOf(category?.unitType ?: "") }
    val displayName = remember { mutableStateOf(category?.displayName ?: "") }
    val bedrooms = remember { mutableStateOf(category?.bedrooms?.toString() ?: "") }
    val showBlockMenu = remember { mutableStateOf(false) }
    val selectedBlock = remember { mutableStateOf(category?.block ?: blocks.firstOrNull() ?: "") }
    val totalUnits = remember { mutableStateOf(category?.totalUnits?.toString() ?: "") }
    val vacantUnits = remember { mutableStateOf(category?.vacantUnits?.toString() ?: "") }
    val bathrooms = remember { mutableStateOf(category?.bathrooms?.toString() ?: "") }
    val rentAmount = remember { mutableStateOf(category?.rentAmount?.toString() ?: "") }
    val depositAmount = remember { mutableStateOf(category?.depositAmount?.toString() ?: "") }
    val sizeSqft = remember { mutableStateOf(category?.sizeSqft?.toString() ?: "") }
    val showFeaturesDialog = remember { mutableStateOf(false) }
    val selectedFeatures = remember { mutableStateOf(category?.features ?: emptyList()) }
    val description = remember { mutableStateOf(category?.description ?: "") }

    val content = AddEditCategoryDialogContent(
        category, blocks, showUnitTypeMenu, unitType, displayName, bedrooms, showBlockMenu,
        selectedBlock, totalUnits, vacantUnits, bathrooms, rentAmount, depositAmount, sizeSqft,
        showFeaturesDialog, selectedFeatures, description, onDismiss, onSave
    )

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Card(modifier = Modifier.fillMaxWidth(0.95f)) {
            with(content) { Content() }
        }
    }

    if (showFeaturesDialog.value) {
        AlertDialog(
            onDismissRequest = { showFeaturesDialog.value = false },
            title = { Text("Unit Features") },
            text = {
                Column(
                    modifier = Modifier
                        .heightIn(max = 400.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    CommonAmenities.UNIT_FEATURES.forEach { feature ->
                        val checked = selectedFeatures.value.contains(feature)
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(
                                checked = checked,
                                onCheckedChange = {
                                    selectedFeatures.value =
                                        if (checked) selectedFeatures.value - feature else selectedFeatures.value + feature
                                }
                            )
                            Text(feature)
                        }
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = { showFeaturesDialog.value = false }) { Text("Done") }
            }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.UnitTypeMenuContent(
    unitType: MutableState<String>,
    showUnitTypeMenu: MutableState<Boolean>,
    displayName: MutableState<String>,
    bedrooms: MutableState<String>
) {
    OutlinedTextField(
        value = if (unitType.value.isEmpty()) "" else UnitType.fromString(unitType.value).displayName,
        onValueChange = {},
        readOnly = true,
        label = { Text("Unit Type *") },
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = showUnitTypeMenu.value) },
        modifier = Modifier
            .fillMaxWidth()
            .menuAnchor(MenuAnchorType.PrimaryNotEditable)
    )
    ExposedDropdownMenu(
        expanded = showUnitTypeMenu.value,
        onDismissRequest = { showUnitTypeMenu.value = false }
    ) {
        UnitType.entries.forEach { type ->
            DropdownMenuItem(
                text = { Text(type.displayName) },
                onClick = {
                    unitType.value = type.value
                    displayName.value = type.displayName
                    bedrooms.value = type.defaultBedrooms.toString()
                    showUnitTypeMenu.value = false
                }
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.BlockMenuContent(
    selectedBlock: MutableState<String>,
    showBlockMenu: MutableState<Boolean>,
    blocks: List<String>
) {
    OutlinedTextField(
        value = selectedBlock.value,
        onValueChange = {},
        readOnly = true,
        label = { Text("Block") },
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = showBlockMenu.value) },
        modifier = Modifier
            .fillMaxWidth()
            .menuAnchor(MenuAnchorType.PrimaryNotEditable)
    )
    ExposedDropdownMenu(
        expanded = showBlockMenu.value,
        onDismissRequest = { showBlockMenu.value = false }
    ) {
        blocks.forEach { block ->
            DropdownMenuItem(
                text = { Text(block) },
                onClick = {
                    selectedBlock.value = block
                    showBlockMenu.value = false
                }
            )
        }
    }
}

@Composable
internal fun FeaturesButtonContent(selectedFeatures: MutableState<List<String>>) {
    Text(
        if (selectedFeatures.value.isEmpty()) "Select Unit Features"
        else "Unit Features (${selectedFeatures.value.size} selected)"
    )
}

@Composable
internal fun SaveButtonLabel(category: UnitCategory?) {
    Text(if (category != null) "Update" else "Add")
}
