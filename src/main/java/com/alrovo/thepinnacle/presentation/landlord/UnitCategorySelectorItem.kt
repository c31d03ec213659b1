/*
 * Shows a clickable card that summarises the unit category the landlord has picked, or a prompt
 * when none is picked yet. Clicking the card only writes true into showUnitCategorySelector, and
 * the chosen category is read back from selectedUnitCategory, so both states belong to the caller.
 * Being a LazyItemScope extension, it can only be called inside a lazy list item.
 */
package com.alrovo.thepinnacle.presentation.landlord

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.alrovo.thepinnacle.domain.model.UnitCategory

// Card showing the selected unit category; clicking it opens the category selector.
@Composable
internal fun LazyItemScope.UnitCategorySelectorItem(
    showUnitCategorySelector: MutableState<Boolean>,
    selectedUnitCategory: MutableState<UnitCategory?>,
) {
    // The card sets the flag to true but never sets it back to false, so whatever shows the
    // selector has to reset it.
    OutlinedCard(
        onClick = { showUnitCategorySelector.value = true },
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width left over after the arrow icon, so
            // the icon stays at the end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Copying the state into a local val lets the null checks below smart-cast it,
                // which a MutableState's value would not allow.
                val selectedCategory = selectedUnitCategory.value
                // With no selection the prompt is shown in normal weight. A category with 2
                // bedrooms and 1 bathroom reads "2 Bed, 1 Bath" in bold.
                Text(
                    text = if (selectedCategory == null) {
                        "Select unit type"
                    } else {
                        "${selectedCategory.bedrooms} Bed, ${selectedCategory.bathrooms} Bath"
                    },
                    fontWeight = if (selectedCategory != null) FontWeight.Bold else FontWeight.Normal,
                    style = MaterialTheme.typography.bodyLarge
                )
                if (selectedCategory != null) {
                    // toInt() drops any fractional part, and %,d adds grouping separators for the
                    // default locale, so 8500.75 becomes "R 8,500/month".
                    Text(
                        text = "R ${String.format("%,d", selectedCategory.rentAmount.toInt())}/month",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // Any count above zero is shown in green. Zero or less uses the theme's error
                    // colour but keeps the same wording, e.g. "0 vacant units available".
                    Text(
                        text = "${selectedCategory.vacantUnits} vacant units available",
                        color = if (selectedCategory.vacantUnits > 0) Color(0xFF4CAF50) else MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // The icon is decorative, with a null description, since the whole card already
            // handles the click.
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = null
            )
        }
    }
}
