/*
 * Builds the landlord's add-tenant form as one scrolling list, with two pop-up pickers drawn after
 * it. The form is revealed in stages. A property must be chosen first, then a unit category of
 * that property, and only then do the tenant and tenancy fields appear. All form values and dialog
 * flags are MutableState objects owned by the caller, so this function only reads them and passes
 * them to helper composables that write them. Setting showPropertySelector or
 * showUnitCategorySelector to true opens the matching AlertDialog on the next recomposition.
 * Submission is handed to AddTenantButtonItem, which receives every field's state.
 */
package com.alrovo.thepinnacle.presentation.landlord

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.domain.model.UnitCategory
import com.alrovo.thepinnacle.presentation.common.property.PropertyListViewModel
import com.alrovo.thepinnacle.ui.theme.grey2
import com.alrovo.thepinnacle.ui.theme.grey3

import kotlinx.coroutines.CoroutineScope

/**
 * Almost every parameter is caller-held state, so values survive recomposition and dialogs can
 * write to them. The exceptions are currentTenantName, currentTenantId, requestId and
 * propertiesV2, which are read-only here.
 */
@Composable
internal fun AddTenantScreenContent(
    innerPadding: PaddingValues,
    scope: CoroutineScope,
    propertyViewModel: PropertyListViewModel,
    requestId: Int?,
    navController: NavController,
    isFromBookingRequest: Boolean,
    showPropertySelector: MutableState<Boolean>,
    selectedProperty: MutableState<PropertyV2?>,
    showUnitCategorySelector: MutableState<Boolean>,
    selectedUnitCategory: MutableState<UnitCategory?>,
    currentTenantName: String,
    currentTenantEmail: MutableState<String>,
    currentTenantPhone: MutableState<String>,
    unitNumber: MutableState<String>,
    startDate: MutableState<String>,
    endDate: MutableState<String>,
    notes: MutableState<String>,
    snackbarHostState: SnackbarHostState,
    isLoading: MutableState<Boolean>,
    currentTenantId: Int?,
    propertiesV2: List<PropertyV2>
) {

                // The caller's innerPadding is applied before the extra 16dp margin, so content
                // stays clear of the surrounding scaffold bars. The 16dp spacedBy gap adds to the
                // height of every Spacer item below, so a Spacer of 16.dp yields about 48dp
                // between its neighbours.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {

    // The explanatory banner appears only when the screen was opened from a booking request.
    if(isFromBookingRequest){
        item {
            ConstrainedCard(
                containerColor = grey3.copy(alpha = 0.1f),
                makeBorder = false
            ) {
                Text(
                    text = "Add tenant allows you to upload and save a tenant information temporarily, this enables you to get their signatures and approval before commencing their booking. The information will only be saved publicly and the tenant will be able to get instant access to monthly payment upon proceeding with the booking.",
                    style = MaterialTheme.typography.labelLarge,
                    color = grey3,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    item {
        Text(
            text = "Property",
            style = MaterialTheme.typography.labelSmall,
            color = grey2
        )
    }

    // Property field
    item {
        // Gets the picker flag and the selected property, so the field can show the current choice
        // and open the property dialog.
        addTenantScreenPropertyField(showPropertySelector, selectedProperty)
    }

    // Unit Category field (only if property selected and has unit categories)
    selectedProperty.value?.let { property ->
        if (property.unitCategories.isNotEmpty()) {
            // This section is emitted only when the chosen property has at least one unit
            // category. With no property chosen, or an empty category list, nothing is added here.
            item {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = "Did you try to select a unit category?",
                    style = MaterialTheme.typography.labelSmall,
                    color = grey2
                )
            }
            item {
                UnitCategorySelectorItem(showUnitCategorySelector, selectedUnitCategory)
            }

            // A category with zero or negative vacantUnits adds a red warning. It does not hide or
            // disable the fields below, which depend only on both selections being non-null.
            selectedUnitCategory.value?.let { category ->
                if (category.vacantUnits <= 0) {
                    item {
                        Text(
                            text = "No vacant units available in this category",
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.error
                        )
                    }
                }
            }
        }
    }

    // Gates the whole rest of the form. Both a property and a unit category must be set before the
    // tenant fields, tenancy details and submit button are added.
    if (selectedProperty.value != null && selectedUnitCategory.value != null) {
        item {
            Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = "Tenant Information",
                        style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier.padding(vertical = 8.dp)
                    )
                }

                item { Spacer(modifier = Modifier.height(8.dp)) }

                // Tenant Information Card
                if (isFromBookingRequest) {
                    // For a booking request, the tenant's name is fixed text passed in as a plain
                    // String, shown next to the editable email state. Otherwise separate email and
                    // phone inputs are shown instead.
                    item {
                        addTenantScreenNameField(currentTenantName, currentTenantEmail)
                    }
                } else {
                    item { addTenantScreenEmailField(currentTenantEmail) }

                    item { Spacer(modifier = Modifier.height(8.dp)) }

                    item { addTenantScreenPhoneField(currentTenantPhone) }
                }

                // Tenancy Details
                item { Spacer(modifier = Modifier.height(16.dp)) }

                item {
                Text(
                        text = "Tenancy Details",
                        style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier.padding(vertical = 8.dp)
                    )
                }

                // The check above already guarantees a non-null category. The let only unwraps it
                // for the summary item.
                selectedUnitCategory.value?.let { category ->
                    item { addTenantScreenCategorySummary(category) }
                }

                item { addTenantScreenUnitNumberField(unitNumber) }

                item { addTenantScreenStartDateField(startDate) }

                item { addTenantScreenEndDateField(endDate) }

                item { AddTenantNotesItem(notes) }

                item {
                // AddTenantButtonItem returns a function expecting the list item scope. It is
                // invoked immediately with this item's receiver, so the button renders inside the
                // item. Every field state is passed in so the button can read the current values
                // when clicked. It also gets isLoading and snackbarHostState.
                AddTenantButtonItem(
                    scope,
                    propertyViewModel,
                    requestId,
                    navController,
                    isFromBookingRequest,
                    selectedProperty,
                    snackbarHostState,
                    selectedUnitCategory,
                    currentTenantEmail,
                    currentTenantPhone,
                    startDate,
                    endDate,
                    isLoading,
                    currentTenantId,
                    unitNumber,
                    notes
                ).invoke(this)
                }
    }
    }

    // Property Selection Dialog - V2 ONLY
    if (showPropertySelector.value) {
        // Drawn outside the LazyColumn, so the dialog overlays the form rather than scrolling with
        // it. Tapping outside clears the flag and closes it. The confirm slot holds only a cancel
        // button, so a property is chosen by tapping an entry inside propertySelectorText. That
        // helper also receives selectedUnitCategory and the dialog flag along with the property
        // list.
        AlertDialog(
            onDismissRequest = { showPropertySelector.value = false },
            confirmButton = {
                propertySelectorCancelButton(showPropertySelector)
            },
            title = { Text("Select Property") },
            text = {
                propertySelectorText(
                    propertiesV2,
                    propertyViewModel,
                    selectedProperty,
                    selectedUnitCategory,
                    showPropertySelector
                )
            }
        )
    }

    // Unit Category Selection Dialog
    if (showUnitCategorySelector.value && selectedProperty.value != null) {
        // Requiring a selected property here is what makes the !! below hold during this
        // composition. If the property is cleared while the flag is still true, the dialog simply
        // is not drawn.
        AlertDialog(
            onDismissRequest = { showUnitCategorySelector.value = false },
            confirmButton = {
                unitCategorySelectorCancelButton(showUnitCategorySelector)
            },
            title = { Text("Select Unit Category") },
            text = {
                LazyColumn {
                    items(selectedProperty.value!!.unitCategories) { category ->
                        ListItem(
                            headlineContent = { Text(category.displayName) },
                            supportingContent = {
                                Column {
                                    // Shows vacancy as vacant over total. For example, a category
                                    // with 3 vacant of 10 units reads "3/10 vacant".
                                    Text("${category.vacantUnits}/${category.totalUnits} vacant")
                                    unitCategorySelectorAmount(category)
                                }
                            }, modifier = Modifier.clickable {
                                // Tapping any row, including one with no vacant units, hands the
                                // category, the selection state and the dialog flag to the click
                                // helper.
                                unitCategorySelectorItemClick(
                                    selectedUnitCategory,
                                    category
                                    ,showUnitCategorySelector
                                )
                            })
                    }
                }
            }
        )
    }

}
