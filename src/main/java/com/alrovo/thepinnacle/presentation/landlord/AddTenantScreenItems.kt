/*
 * Provides the pieces of the add-tenant screen: top bar parts, read-only summary cards, input
 * fields, and the contents of the property and unit category pickers. Almost all state lives in
 * MutableState holders that the screen owns and passes in, so each piece reads and writes the
 * caller's state directly instead of raising callbacks. Picking a property also resets the unit
 * category to that property's first category and closes the picker. The category helper likewise
 * records the choice and closes its picker. The fields store raw input, and the YYYY-MM-DD
 * placeholders are only hints.
 */
package com.alrovo.thepinnacle.presentation.landlord

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.alrovo.thepinnacle.domain.model.PropertyV2
import com.alrovo.thepinnacle.domain.model.UnitCategory
import com.alrovo.thepinnacle.presentation.common.property.PropertyListViewModel
import com.alrovo.thepinnacle.ui.theme.grey2
import com.alrovo.thepinnacle.ui.theme.grey3

/**
 * The same screen serves approving a booking request and adding a tenant directly, and here only
 * the title text tells the two apart.
 */
@Composable
internal fun AddTenantTopBarTitle(isFromBookingRequest: Boolean) {
    Text(
        text = if (isFromBookingRequest) "Approve Booking" else "Add Tenant",
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.onPrimary
    )
}

@Composable
internal fun AddTenantTopBarNavIcon(navController: NavController) {
    // The icon uses the same onPrimary color as the title, so both read the same on the top bar.
    IconButton(onClick = { navController.popBackStack() }) {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }
}

/**
 * Full-width card capped at a readable width, with an optional outline.
 */
@Composable
internal fun ConstrainedCard(
    containerColor: Color,
    makeBorder: Boolean,
    content: @Composable ColumnScope.() -> Unit
) {
    // When makeBorder is false, null is passed, so the card has no border at all rather than a
    // hidden one.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .widthIn(max = 600.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        border = if (makeBorder) BorderStroke(1.dp, grey3) else null
    ) {
        // The content runs inside a padded Column, so callers add children in ColumnScope without
        // a layout of their own.
        Column(modifier = Modifier.padding(16.dp), content = content)
    }
}

/**
 * Tapping the card only sets showPropertySelector to true. The choice itself is written back to
 * selectedProperty by propertySelectorText.
 */
@Composable
internal fun addTenantScreenPropertyField(
    showPropertySelector: MutableState<Boolean>,
    selectedProperty: MutableState<PropertyV2?>
) {
    OutlinedCard(
        onClick = { showPropertySelector.value = true },
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Reading the value once into a local lets the null check smart-cast it for the
            // location line, which MutableState.value does not allow. With no property, a
            // normal-weight prompt shows and the location line is left out.
            val property = selectedProperty.value
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = property?.propertyName ?: "Select property",
                    fontWeight = if (property != null) FontWeight.Bold else FontWeight.Normal,
                    style = MaterialTheme.typography.bodyLarge
                )
                if (property != null) {
                    Text(property.location, style = MaterialTheme.typography.bodySmall, color = grey2)
                }
            }
            Icon(Icons.Default.ArrowDropDown, contentDescription = null)
        }
    }
}

/**
 * The name is fixed text, but the email is read from the shared state, so it follows edits made in
 * addTenantScreenEmailField. The email line is hidden while the address is empty or only
 * whitespace.
 */
@Composable
internal fun addTenantScreenNameField(
    currentTenantName: String,
    currentTenantEmail: MutableState<String>
) {
    ConstrainedCard(containerColor = MaterialTheme.colorScheme.surfaceVariant, makeBorder = false) {
        Text("Tenant", style = MaterialTheme.typography.labelSmall, color = grey2)
        Text(currentTenantName, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        if (currentTenantEmail.value.isNotBlank()) {
            Text(currentTenantEmail.value, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

@Composable
internal fun addTenantScreenEmailField(currentTenantEmail: MutableState<String>) {
    // Each keystroke is written straight into the shared state. The Email keyboard type only
    // changes the soft keyboard and does not check the address.
    OutlinedTextField(
        value = currentTenantEmail.value,
        onValueChange = { currentTenantEmail.value = it },
        label = { Text("Tenant Email") },
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
    )
}

@Composable
internal fun addTenantScreenPhoneField(currentTenantPhone: MutableState<String>) {
    // As with the email field, the Phone keyboard type only chooses the keypad, and whatever text
    // arrives is stored as typed.
    OutlinedTextField(
        value = currentTenantPhone.value,
        onValueChange = { currentTenantPhone.value = it },
        label = { Text("Tenant Phone") },
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
    )
}

/**
 * The amounts are interpolated with their default toString and no grouping or decimal formatting,
 * so the shown text depends on the field types of UnitCategory.
 */
@Composable
internal fun addTenantScreenCategorySummary(category: UnitCategory) {
    ConstrainedCard(containerColor = MaterialTheme.colorScheme.surfaceVariant, makeBorder = true) {
        Text(category.displayName, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
        Text("Rent: KES ${category.rentAmount}/month", style = MaterialTheme.typography.bodyMedium)
        Text("Deposit: KES ${category.depositAmount}", style = MaterialTheme.typography.bodyMedium)
        Text("${category.vacantUnits} of ${category.totalUnits} units vacant", style = MaterialTheme.typography.bodySmall, color = grey2)
    }
}

@Composable
internal fun addTenantScreenUnitNumberField(unitNumber: MutableState<String>) {
    OutlinedTextField(
        value = unitNumber.value,
        onValueChange = { unitNumber.value = it },
        label = { Text("Unit Number") },
        placeholder = { Text("e.g., A101") },
        modifier = Modifier.fillMaxWidth(),
        singleLine = true
    )
}

@Composable
internal fun addTenantScreenStartDateField(startDate: MutableState<String>) {
    // The asterisk on the start date and Optional on the end date are label text only, and neither
    // field checks for a date.
    OutlinedTextField(
        value = startDate.value,
        onValueChange = { startDate.value = it },
        label = { Text("Lease Start Date *") },
        placeholder = { Text("YYYY-MM-DD") },
        modifier = Modifier.fillMaxWidth(),
        singleLine = true
    )
}

@Composable
internal fun addTenantScreenEndDateField(endDate: MutableState<String>) {
    OutlinedTextField(
        value = endDate.value,
        onValueChange = { endDate.value = it },
        label = { Text("Lease End Date (Optional)") },
        placeholder = { Text("YYYY-MM-DD") },
        modifier = Modifier.fillMaxWidth(),
        singleLine = true
    )
}

@Composable
internal fun propertySelectorCancelButton(showPropertySelector: MutableState<Boolean>) {
    TextButton(onClick = { showPropertySelector.value = false }) {
        Text("Cancel")
    }
}

@Composable
internal fun propertySelectorText(
    propertiesV2: List<PropertyV2>,
    propertyViewModel: PropertyListViewModel,
    selectedProperty: MutableState<PropertyV2?>,
    selectedUnitCategory: MutableState<UnitCategory?>,
    showPropertySelector: MutableState<Boolean>
) {
    // The spinner shows only while the list is empty and loading, so a refresh with properties
    // already present keeps them visible. An empty list in any other state, an error included,
    // shows the no-properties message.
    val uiState by propertyViewModel.uiState.collectAsState()
    when {
        propertiesV2.isEmpty() && uiState is PropertyListViewModel.UiState.Loading -> {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
        propertiesV2.isEmpty() -> {
            Text("No properties found. Add a property first.", color = grey2)
        }
        else -> {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // The rows have no key, so each row's identity follows its position in the list.
                items(propertiesV2) { property ->
                    ListItem(
                        headlineContent = { Text(property.propertyName) },
                        supportingContent = {
                            Text("${property.location} · ${property.totalVacantUnits} vacant units")
                        },
                        modifier = Modifier.clickable {
                            selectedProperty.value = property
                            // Picking a property replaces any earlier category choice, which may
                            // belong to another property, with this property's first category.
                            // firstOrNull leaves the category null when the property has no unit
                            // categories.
                            selectedUnitCategory.value = property.unitCategories.firstOrNull()
                            showPropertySelector.value = false
                        }
                    )
                }
            }
        }
    }
}

@Composable
internal fun unitCategorySelectorCancelButton(showUnitCategorySelector: MutableState<Boolean>) {
    TextButton(onClick = { showUnitCategorySelector.value = false }) {
        Text("Cancel")
    }
}

@Composable
internal fun unitCategorySelectorAmount(category: UnitCategory) {
    Text(
        "KES ${category.rentAmount}/month",
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * A plain function rather than a composable, so it can be called from a click lambda. It records
 * the choice and closes the category picker in one step.
 */
internal fun unitCategorySelectorItemClick(
    selectedUnitCategory: MutableState<UnitCategory?>,
    category: UnitCategory,
    showUnitCategorySelector: MutableState<Boolean>
) {
    selectedUnitCategory.value = category
    showUnitCategorySelector.value = false
}
