/*
 * Shows one property as a tappable card: its name, type, rent, deposit and vacant-unit count on
 * the left, and an overflow menu on the right. Each menu entry hands off to a callback from the
 * caller, so the card changes no data itself and only tracks whether its menu is open. All values
 * arrive as ready-made strings and are shown without parsing or checks.
 */
package com.alrovo.thepinnacle.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Savings
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * All five display values are placed into text as given, so an empty rent string yields "Rent: Ksh
 * " with nothing after it. The six lambdas are the card's only outputs: onTap for the card body
 * and one for each menu entry.
 */
@Composable
fun PropertyManagementCard(
    propertyName: String,
    propertyType: String,
    rent: String,
    deposit: String,
    vacantUnits: String,
    onTap: () -> Unit,
    onVacateTenant: () -> Unit,
    onUpdateRent: () -> Unit,
    onUpdateDeposit: () -> Unit,
    onUpdateVacantUnits: () -> Unit,
    onDeleteProperty: () -> Unit
) {
    // Holds whether the dropdown is open. remember keeps it across recompositions of this card,
    // but it is not saved across configuration changes, so the menu starts closed again after one.
    var showMenu by remember { mutableStateOf(false) }

    // The Card's onClick makes the whole surface clickable. A tap on the options IconButton is
    // handled by that button instead, so opening the menu does not also fire onTap.
    Card(
        onClick = onTap
    ) {
        // SpaceBetween together with the weighted column below pushes the menu button to the right
        // edge. Top alignment keeps the button level with the property name rather than centred on
        // the whole text block.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Left: Property Info
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The name is the only bold line, so it leads the text block.
                Text(
                    text = propertyName,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = propertyType,
                    color = Color.Gray,
                    fontSize = 14.sp
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The currency label is fixed text and the value is inserted verbatim, so rent
                // "15000" shows as "Rent: Ksh 15000" with no grouping or rounding.
                Text(
                    text = "Rent: Ksh $rent",
                    fontSize = 14.sp
                )
                Text(
                    text = "Deposit: Ksh $deposit",
                    fontSize = 14.sp
                )
                // The primary colour sets this figure apart from the plain rent and deposit lines
                // above it.
                Text(
                    text = "Vacant Units: $vacantUnits",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            // Right: options menu
            Box(contentAlignment = Alignment.TopStart) {
                // This only opens the menu. The DropdownMenu places itself relative to this Box,
                // which holds just this button.
                IconButton(onClick = { showMenu = true }) {
                    Icon(Icons.Default.MoreVert, contentDescription = "Property Options")
                }

                // A tap outside the menu or a back press clears the flag without calling any
                // callback.
                DropdownMenu(
                    expanded = showMenu,
                    onDismissRequest = { showMenu = false }
                ) {
                    // Every item clears showMenu before running its callback, so the menu closes
                    // whatever the callback then does, such as opening a dialog.
                    DropdownMenuItem(
                        text = { Text("Vacate Tenant") },
                        onClick = {
                            showMenu = false
                            onVacateTenant()
                        },
                        leadingIcon = { Icon(Icons.Default.Block, contentDescription = null) }
                    )
                    DropdownMenuItem(
                        text = { Text("Update Rent") },
                        onClick = {
                            showMenu = false
                            onUpdateRent()
                        },
                        leadingIcon = { Icon(Icons.Default.AttachMoney, contentDescription = null) }
                    )
                    DropdownMenuItem(
                        text = { Text("Update Deposit") },
                        onClick = {
                            showMenu = false
                            onUpdateDeposit()
                        },
                        leadingIcon = { Icon(Icons.Default.Savings, contentDescription = null) }
                    )
                    DropdownMenuItem(
                        text = { Text("Update Vacant Units") },
                        onClick = {
                            showMenu = false
                            onUpdateVacantUnits()
                        },
                        leadingIcon = { Icon(Icons.Default.EditNote, contentDescription = null) }
                    )
                    // The divider sets the delete entry apart from the four update entries.
                    HorizontalDivider()
                    // Only textColor is changed, so the label turns to the theme's error colour
                    // while the leading icon keeps the default item colour.
                    DropdownMenuItem(
                        text = { Text("Delete Property") },
                        onClick = {
                            showMenu = false
                            onDeleteProperty()
                        },
                        leadingIcon = { Icon(Icons.Default.Delete, contentDescription = null) },
                        colors = MenuDefaults.itemColors(
                            textColor = MaterialTheme.colorScheme.error
                        )
                    )
                }
            }
        }
    }
}
