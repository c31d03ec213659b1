package com.alrovo.thepinnacle.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alrovo.thepinnacle.domain.model.UnitNumberingPattern

/**
 * Card content of the unit numbering dialog: pattern choices with their settings,
 * a preview of the generated numbers and the cancel/generate actions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun UnitNumberingDialogCardContent(
    categoryName: String,
    block: String,
    onDismiss: () -> Unit,
    totalUnits: Int,
    selectedPattern: MutableState<UnitNumberingPattern>,
    startingNumber: MutableState<String>,
    format: MutableState<String>,
    prefix: MutableState<String>,
    startingLetter: MutableState<String>,
    numFloors: MutableState<String>,
    separator: MutableState<String>,
    previewNumbers: MutableState<List<String>>,
    onGenerate: (UnitNumberingPattern, Map<String, Any>) -> Unit,
) {
    // Fills the dialog card: a fixed header, a scrolling body and a fixed action row, in that
    // order.
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The subtitle shows the category and block being numbered; the close icon dismisses just
        // as Cancel does.
        TopAppBar(
            title = {
                Column {
                    Text(
                        text = "Auto-Number Units",
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        text = "$categoryName — $block",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            },
            navigationIcon = {
                IconButton(onClick = onDismiss) { Icon(Icons.Outlined.Close, contentDescription = "Close") }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface)
        )
        // weight(1f) lets this scrolling area take the space left over, which keeps the
        // Cancel/Generate row below it visible however many options are expanded.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // This total is also the exact preview size that Generate requires.
            Text(
                text = "Total units to number: $totalUnits",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.primary
            )
            Divider()
            Text(
                text = "Choose numbering pattern:",
                fontWeight = FontWeight.SemiBold
            )
            // Each option shows its own settings. Fields with the same label in different options
            // write to the same state, so a prefix, starting number or format typed under one
            // pattern carries over to another.
            PatternOption(
                pattern = UnitNumberingPattern.SEQUENTIAL,
                selected = selectedPattern.value,
                onSelect = { selectedPattern.value = it },
            ) {
                // Text is stored as typed, with no digit filter; it is parsed only when Generate
                // is pressed.
                OutlinedTextField(
                    value = startingNumber.value,
                    onValueChange = { startingNumber.value = it },
                    label = { Text("Starting number") },
                    singleLine = true
                )
                // The format string is passed through to the config unparsed; this composable does
                // not check it.
                OutlinedTextField(
                    value = format.value,
                    onValueChange = { format.value = it },
                    label = { Text("Format") },
                    singleLine = true
                )
            }
            PatternOption(
                pattern = UnitNumberingPattern.PREFIX_SEQUENTIAL,
                selected = selectedPattern.value,
                onSelect = { selectedPattern.value = it },
            ) {
                // Shares the prefix state with PREFIX_ALPHABETICAL.
                OutlinedTextField(
                    value = prefix.value,
                    onValueChange = { prefix.value = it },
                    label = { Text("Prefix") },
                    singleLine = true
                )
                OutlinedTextField(
                    value = startingNumber.value,
                    onValueChange = { startingNumber.value = it },
                    label = { Text("Starting number") },
                    singleLine = true
                )
                OutlinedTextField(
                    value = format.value,
                    onValueChange = { format.value = it },
                    label = { Text("Format") },
                    singleLine = true
                )
            }
            PatternOption(
                pattern = UnitNumberingPattern.ALPHABETICAL,
                selected = selectedPattern.value,
                onSelect = { selectedPattern.value = it },
            ) {
                // Any text is accepted here, including more than one character or none; the value
                // is forwarded as typed.
                OutlinedTextField(
                    value = startingLetter.value,
                    onValueChange = { startingLetter.value = it },
                    label = { Text("Starting letter") },
                    singleLine = true
                )
            }
            PatternOption(
                pattern = UnitNumberingPattern.PREFIX_ALPHABETICAL,
                selected = selectedPattern.value,
                onSelect = { selectedPattern.value = it },
            ) {
                OutlinedTextField(
                    value = prefix.value,
                    onValueChange = { prefix.value = it },
                    label = { Text("Prefix") },
                    singleLine = true
                )
                OutlinedTextField(
                    value = startingLetter.value,
                    onValueChange = { startingLetter.value = it },
                    label = { Text("Starting letter") },
                    singleLine = true
                )
            }
            PatternOption(
                pattern = UnitNumberingPattern.FLOOR_DISTRIBUTION,
                selected = selectedPattern.value,
                onSelect = { selectedPattern.value = it },
            ) {
                // A value that does not parse as an integer becomes 2 when generating.
                OutlinedTextField(
                    value = numFloors.value,
                    onValueChange = { numFloors.value = it },
                    label = { Text("Number of floors") },
                    singleLine = true
                )
                // The separator may be left empty; it is passed on as typed.
                OutlinedTextField(
                    value = separator.value,
                    onValueChange = { separator.value = it },
                    label = { Text("Separator") },
                    singleLine = true
                )
            }
            // The preview section, including its divider, is hidden entirely while the list is
            // empty, for example before any preview has been computed.
            if (previewNumbers.value.isNotEmpty()) {
                Divider()
                Text(
                    text = "Preview:",
                    fontWeight = FontWeight.SemiBold
                )
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.secondaryContainer
                    )
                ) {
                    // Numbers are joined as "101, 102, 103" and cut to four lines with an
                    // ellipsis, so a long preview is shown only in part; the full list still
                    // decides whether Generate is enabled.
                    Text(
                        text = previewNumbers.value.joinToString(", "),
                        style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.padding(12.dp),
                        fontFamily = FontFamily.Monospace,
                        maxLines = 4,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Cancel calls the same onDismiss as the close icon, so both exits behave alike.
            OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f)) {
                Text("Cancel")
            }
            // Enabled only when the preview holds exactly totalUnits entries, so an empty or
            // mismatched preview blocks generation. Blank or non-numeric input falls back to
            // defaults: starting number 1, floor count 2. So "abc" in the starting number field
            // generates from 1 rather than failing.
            Button(
                onClick = {
                    val pattern = selectedPattern.value
                    val startNum = startingNumber.value.toIntOrNull() ?: 1
                    val config = buildConfig(
                        pattern, startNum, prefix.value, startingLetter.value,
                        numFloors.value.toIntOrNull() ?: 2, separator.value, format.value
                    )
                    onGenerate(selectedPattern.value, config)
                },
                enabled = previewNumbers.value.size == totalUnits,
                modifier = Modifier.weight(1f)
            ) {
                Text("Generate")
            }
        }
    }
}
