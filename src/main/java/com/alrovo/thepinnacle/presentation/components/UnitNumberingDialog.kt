package com.alrovo.thepinnacle.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.alrovo.thepinnacle.domain.model.UnitNumberingPattern

@Composable
fun UnitNumberingDialog(
    categoryName: String,
    totalUnits: Int,
    block: String?,
    onDismiss: () -> Unit,
    onGenerate: (pattern: UnitNumberingPattern, config: Map<String, Any>) -> Unit
) {
    // The config fields below are shared across patterns, so switching patterns keeps the prefix,
    // starting number and letter already typed.
    var selectedPattern by remember { mutableStateOf(UnitNumberingPattern.SEQUENTIAL) }
    var previewNumbers by remember { mutableStateOf<List<String>>(listOf()) }
    
    // Configuration Options
    var startingNumber by remember { mutableStateOf("1") }
    var prefix by remember { mutableStateOf("") }
    var startingLetter by remember { mutableStateOf("A") }
    var numFloors by remember { mutableStateOf("2") }
    var separator by remember { mutableStateOf("-") }
    // "padded" and "plain" are matched as literal strings in generatePreview and buildConfig and
    // passed on in the config, so all three places must agree.
    var format by remember { mutableStateOf("padded") }
    
    // Update preview when config changes
    LaunchedEffect(selectedPattern, startingNumber, prefix, startingLetter, numFloors, separator, format) {
        // Unparseable text falls back to 1 for the starting number and 2 for floors. The same
        // fallbacks are repeated for the Generate config so the preview matches what is sent.
        previewNumbers = generatePreview(
            pattern = selectedPattern,
            totalUnits = totalUnits,
            startingNumber = startingNumber.toIntOrNull() ?: 1,
            prefix = prefix,
            startingLetter = startingLetter,
            numFloors = numFloors.toIntOrNull() ?: 2,
            separator = separator,
            format = format
        )
    }
    
    // Platform default width is disabled so the Card's fillMaxWidth(0.95f) can take effect instead
    // of the narrower default dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth(0.95f)
                .fillMaxHeight(0.9f),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp)
            ) {
                Text(
                    text = "Unit Numbering",
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = if (block != null) {
                        "$categoryName - Block $block ($totalUnits units)"
                    } else {
                        "$categoryName ($totalUnits units)"
                    },
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(12.dp))

                // weight(1f) lets the options area take the space left over and scroll, keeping
                // the header and the Cancel/Generate row visible.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    PatternOption(
                        pattern = UnitNumberingPattern.SEQUENTIAL,
                        selectedPattern = selectedPattern,
                        onSelect = { selectedPattern = it }
                    ) {
                        OutlinedTextField(
                            value = startingNumber,
                            onValueChange = { startingNumber = it },
                            label = { Text("Starting number") },
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth()
                        )
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Selecting the chip that is already selected passes false, which is
                            // ignored, so exactly one format stays chosen.
                            SegmentedButton(
                                selected = format == "padded",
                                onSelect = { if (it) format = "padded" },
                                label = "Padded"
                            )
                            SegmentedButton(
                                selected = format == "plain",
                                onSelect = { if (it) format = "plain" },
                                label = "Plain"
                            )
                        }
                    }

                    PatternOption(
                        pattern = UnitNumberingPattern.PREFIX_SEQUENTIAL,
                        selectedPattern = selectedPattern,
                        onSelect = { selectedPattern = it }
                    ) {
                        OutlinedTextField(
                            value = prefix,
                            onValueChange = { prefix = it },
                            label = { Text("Prefix") },
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth()
                        )
                        OutlinedTextField(
                            value = startingNumber,
                            onValueChange = { startingNumber = it },
                            label = { Text("Starting number") },
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth()
                        )
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            SegmentedButton(
                                selected = format == "padded",
                                onSelect = { if (it) format = "padded" },
                                label = "Padded"
                            )
                            SegmentedButton(
                                selected = format == "plain",
                                onSelect = { if (it) format = "plain" },
                                label = "Plain"
                            )
                        }
                    }

                    PatternOption(
                        pattern = UnitNumberingPattern.ALPHABETICAL,
                        selectedPattern = selectedPattern,
                        onSelect = { selectedPattern = it }
                    ) {
                        OutlinedTextField(
                            value = startingLetter,
                            onValueChange = { if (it.isNotEmpty()) startingLetter = it.take(1).uppercase() },
                            label = { Text("Starting letter") },
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                    PatternOption(
                        pattern = UnitNumberingPattern.PREFIX_ALPHABETICAL,
                        selectedPattern = selectedPattern,
                        onSelect = { selectedPattern = it }
                    ) {
                        OutlinedTextField(
                            value = prefix,
                            onValueChange = { prefix = it },
                            label = { Text("Prefix") },
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth()
                        )
                        OutlinedTextField(
                            value = startingLetter,
                            onValueChange = { if (it.isNotEmpty()) startingLetter = it.take(1).uppercase() },
                            label = { Text("Starting letter") },
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                    PatternOption(
                        pattern = UnitNumberingPattern.FLOOR_DISTRIBUTION,
                        selectedPattern = selectedPattern,
                        onSelect = { selectedPattern = it }
                    ) {
                        OutlinedTextField(
                            value = numFloors,
                            onValueChange = { numFloors = it },
                            label = { Text("Number of floors") },
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth()
                        )
                        OutlinedTextField(
                            value = separator,
                            onValueChange = { separator = it },
                            label = { Text("Separator") },
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                    Text(
                        text = "Preview",
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        text = previewNumbers.joinToString(", "),
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    TextButton(onClick = onDismiss) {
                        Text("Cancel")
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    // Config is built from current field values at click time, not from the
                    // preview list; the receiver regenerates numbers from the pattern and map.
                    Button(
                        onClick = {
                            onGenerate(
                                selectedPattern,
                                buildConfig(
                                    pattern = selectedPattern,
                                    startingNumber = startingNumber.toIntOrNull() ?: 1,
                                    prefix = prefix,
                                    startingLetter = startingLetter,
                                    numFloors = numFloors.toIntOrNull() ?: 2,
                                    separator = separator,
                                    format = format
                                )
                            )
                        }
                    ) {
                        Text("Generate")
                    }
                }
            }
        }
    }
}

@Composable
private fun PatternOption(
    pattern: UnitNumberingPattern,
    selectedPattern: UnitNumberingPattern,
    onSelect: (UnitNumberingPattern) -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    val isSelected = selectedPattern == pattern
    
    Card(
        onClick = { onSelect(pattern) },
        colors = CardDefaults.cardColors(
            containerColor = if (isSelected) {
                MaterialTheme.colorScheme.primaryContainer
            } else {
                MaterialTheme.colorScheme.surfaceVariant
            }
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The label comes from the enum name, e.g. PREFIX_SEQUENTIAL becomes "Prefix
                // sequential".
                Text(
                    pattern.name.replace("_", " ").lowercase()
                        .replaceFirstChar { it.uppercase() },
                    fontWeight = FontWeight.Medium
                )
                RadioButton(
                    selected = isSelected,
                    onClick = { onSelect(pattern) }
                )
            }
            
            // Only the selected option shows its fields, which keeps the unrelated inputs out of
            // view.
            if (isSelected) {
                content()
            }
        }
    }
}

@Composable
private fun SegmentedButton(
    selected: Boolean,
    onSelect: (Boolean) -> Unit,
    label: String
) {
    FilterChip(
        selected = selected,
        onClick = { onSelect(!selected) },
        label = { Text(label) }
    )
}

/**
 * Produces the labels shown in the preview for the given pattern. Patterns not handled here give
 * an empty list.
 */
private fun generatePreview(
    pattern: UnitNumberingPattern,
    totalUnits: Int,
    startingNumber: Int,
    prefix: String,
    startingLetter: String,
    numFloors: Int,
    separator: String,
    format: String
): List<String> {
    return when (pattern) {
        UnitNumberingPattern.SEQUENTIAL -> {
            (0 until totalUnits).map { 
                val num = startingNumber + it
                // Padding to width 2 only affects single digits: 7 becomes "07", while 123 stays
                // "123". Negative starting numbers are not rejected.
                if (format == "padded") num.toString().padStart(2, '0') else num.toString()
            }
        }
        UnitNumberingPattern.PREFIX_SEQUENTIAL -> {
            (0 until totalUnits).map { 
                val num = startingNumber + it
                val formatted = if (format == "padded") num.toString().padStart(2, '0') else num.toString()
                "$prefix$formatted"
            }
        }
        UnitNumberingPattern.ALPHABETICAL -> {
            (0 until totalUnits).map { 
                // startingLetter is never empty because the text field ignores empty input and it
                // starts as "A", so first() does not throw here. The letter is offset from 'A' and
                // then advanced by the index, so past 'Z' the labels continue into the following
                // character codes rather than wrapping.
                val startChar = startingLetter.first()
                ('A' + (startChar.code - 'A'.code + it)).toString()
            }
        }
        UnitNumberingPattern.PREFIX_ALPHABETICAL -> {
            (0 until totalUnits).map { 
                val startChar = startingLetter.first()
                "$prefix${'A' + (startChar.code - 'A'.code + it)}"
            }
        }
        UnitNumberingPattern.FLOOR_DISTRIBUTION -> {
            // Floors get ceil(totalUnits / numFloors) slots each, e.g. 10 units over 3 floors
            // gives 4 per floor, so the last floor only partly fills. A numFloors of 0 makes the
            // division infinite and a negative one makes it negative, so the parsed value is not
            // range-checked here.
            val unitsPerFloor = ((totalUnits.toDouble() / numFloors.toDouble()).let { 
                kotlin.math.ceil(it).toInt() 
            })
            var unitCounter = 0
            (1..numFloors).flatMap { floor ->
                (1..unitsPerFloor).mapNotNull { unit ->
                    if (unitCounter < totalUnits) {
                        // The shared counter stops output once totalUnits labels exist, so
                        // trailing slots on the last floor are dropped: 10 units over 3 floors
                        // yields 1-01..1-04, 2-01..2-04, 3-01, 3-02.
                        unitCounter++
                        "$floor$separator${unit.toString().padStart(2, '0')}"
                    } else null
                }
            }
        }
        else -> listOf()
    }
}

/**
 * Holds only the keys that the chosen pattern uses. ALPHABETICAL variants always send uppercase =
 * true, which matches the field upper-casing its input. Unhandled patterns send an empty map.
 */
private fun buildConfig(
    pattern: UnitNumberingPattern,
    startingNumber: Int,
    prefix: String,
    startingLetter: String,
    numFloors: Int,
    separator: String,
    format: String
): Map<String, Any> {
    return when (pattern) {
        UnitNumberingPattern.SEQUENTIAL -> mapOf(
            "starting_number" to startingNumber,
            "format" to format
        )
        UnitNumberingPattern.PREFIX_SEQUENTIAL -> mapOf(
            "prefix" to prefix,
            "starting_number" to startingNumber,
            "format" to format
        )
        UnitNumberingPattern.ALPHABETICAL -> mapOf(
            "starting_letter" to startingLetter,
            "uppercase" to true
        )
        UnitNumberingPattern.PREFIX_ALPHABETICAL -> mapOf(
            "prefix" to prefix,
            "starting_letter" to startingLetter,
            "uppercase" to true
        )
        UnitNumberingPattern.FLOOR_DISTRIBUTION -> mapOf(
            "num_floors" to numFloors,
            "separator" to separator
        )
        else -> mapOf()
    }
}
