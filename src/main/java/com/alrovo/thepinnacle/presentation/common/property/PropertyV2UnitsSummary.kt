/*
 * Shows a three-column summary row for one PropertyV2: total units, vacant units and occupancy
 * rate, each as a bold number above a small label. The class implements a composable function type
 * that takes a ColumnScope, so an instance can be called with a ColumnScope. When it is called,
 * invoke reads the property's fields and emits the row.
 */
package com.alrovo.thepinnacle.presentation.common.property

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.alrovo.thepinnacle.domain.model.PropertyV2

/**
 * The PropertyV2 is fixed at construction, and each call to invoke reads its fields again.
 */
internal class PropertyV2UnitsSummary(
    val property: PropertyV2
) : @Composable (
    (ColumnScope) -> Unit
) {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // SpaceEvenly splits the spare width into equal gaps around and between the three columns.
        // Top alignment keeps each column's first line level if the columns differ in height.
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // Each column stacks the same way, with a bold titleLarge value above a bodySmall
                // label, so the three stats line up.
                Text(  // total units text
                    text = property.totalUnits.toString(),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
                Text( // total units title
                    text = "Total Units",
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // Only the vacant count uses the primary color, so it stands out from the other
                // two values.
                Text( //  vacant units text
                    text = property.totalVacantUnits.toString(),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
                Text( //   vacant units title
                    text = "Vacant Units",
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // The value is shown in its plain toString form with a percent sign added. For
                // example, 85 shows as "85%".
                Text( //  occupancy rate text
                    text = property.occupancyRate.toString() + "%",
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
                Text( //   occupancy title
                    text = "Occupancy",
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
