/*
 * Shows a near-full-screen dialog where the user picks a unit numbering pattern, edits that
 * pattern's settings and sees a live preview of the resulting unit numbers before confirming. All
 * settings live as remembered MutableState objects in UnitNumberingDialog and are handed down to
 * the card content and field composables, which write user input straight into them. A
 * LaunchedEffect keyed on every setting reruns generatePreview whenever one of them changes. The
 * Generate button turns the same settings into a map through buildConfig and passes it, with the
 * chosen pattern, to onGenerate. Numeric text is parsed where it is used, with the same fallbacks
 * for preview and config.
 */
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.alrovo.thepinnacle.domain.model.UnitNumberingPattern

/**
 * Entry point of the dialog; owns all of its state and delegates the layout to
 * UnitNumberingDialogCardContent.
 */
@Composable
fun UnitNumberingDialog(
    categoryName: String,
    totalUnits: Int,
    block: String?,
    onDismiss: () -> Unit,
    onGenerate: (pattern: UnitNumberingPattern, config: Map<String, Any>) -> Unit
) {
    // The dialog opens with SEQUENTIAL chosen and an empty preview; the preview fills in once the
    // LaunchedEffect below first runs.
    val selectedPattern = remember { mutableStateOf(UnitNumberingPattern.SEQUENTIAL) }
    // Holds the most recent output of generatePreview; the Generate button is enabled only while
    // its size equals totalUnits.
    val previewNumbers = remember { mutableStateOf<List<String>>(listOf()) }
    
    // Configuration Options
    val startingNumber = remember { mutableStateOf("1") }
    // Prefix, starting number, starting letter and format are each a single state shared by
    // several patterns, so switching patterns keeps what was typed.
    val prefix = remember { mutableStateOf("") }
    val startingLetter = remember { mutableStateOf("A") }
    // Numbers are kept as raw field text and parsed only when used, so the user can clear or
    // half-type a value without the state rejecting it.
    val numFloors = remember { mutableStateOf("2") }
    val separator = remember { mutableStateOf("-") }
    // Only the exact string "padded" turns on two-digit padding; any other value, including free
    // text typed into the SEQUENTIAL format field, means unpadded.
    val format = remember { mutableStateOf("padded") }
    
    // Update preview when config changes
    LaunchedEffect(selectedPattern.value, startingNumber.value, prefix.value, startingLetter.value, numFloors.value, separator.value, format.value) {
        // Unparsable starting-number and floor text fall back to 1 and 2, the same fallbacks the
        // Generate button uses, so the preview matches the config sent out.
        previewNumbers.value = generatePreview(
            pattern = selectedPattern.value,
            totalUnits = totalUnits,
            startingNumber = startingNumber.value.toIntOrNull() ?: 1,
            prefix = prefix.value,
            startingLetter = startingLetter.value,
            numFloors = numFloors.value.toIntOrNull() ?: 2,
            separator = separator.value,
            format = format.value
        )
    }
    
    // usePlatformDefaultWidth = false removes the platform's default dialog width limit, so the
    // card can take 95% of the screen width.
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
            UnitNumberingDialogCardContent(
                categoryName = categoryName,
                block = block,
                onDismiss = onDismiss,
                totalUnits = totalUnits,
                selectedPattern = selectedPattern,
                startingNumber = startingNumber,
                format = format,
                prefix = prefix,
                startingLetter = startingLetter,
                numFloors = numFloors,
                separator = separator,
                previewNumbers = previewNumbers,
                onGenerate = onGenerate,
            )
        }
    }
}

/**
 * Selectable card for one pattern; the pattern's settings, passed as content, are shown only while
 * that pattern is selected.
 */
@Composable
private fun PatternOption(
    pattern: UnitNumberingPattern,
    selectedPattern: UnitNumberingPattern,
    onSelect: (UnitNumberingPattern) -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Tapping either the card or the radio button calls onSelect with this card's pattern, and the
    // highlight follows the selected pattern passed in.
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
                // Builds the title from the enum name, e.g. PREFIX_SEQUENTIAL becomes "prefix
                // sequential" and then "Prefix sequential".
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
            
            if (isSelected) {
                content()
            }
        }
    }
}

/**
 * Chip-based toggle: each tap reports the opposite of the current selection, so the caller decides
 * the new state.
 */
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
 * Builds the exact unit labels for the chosen pattern, one per unit, for display in the preview.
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
    // Patterns with no branch here get an empty list, which leaves Generate disabled unless
    // totalUnits is 0.
    return when (pattern) {
        UnitNumberingPattern.SEQUENTIAL -> {
            (0 until totalUnits).map { 
                val num = startingNumber + it
                // padStart(2, '0') pads only single-digit results: starting at 8 with 3 units
                // gives "08", "09", "10", while 100 stays "100".
                if (format == "padded") num.toString().padStart(2, '0') else num.toString()
            }
        }
        UnitNumberingPattern.PREFIX_SEQUENTIAL -> {
            (0 until totalUnits).map { 
                val num = startingNumber + it
                // Same numbering as SEQUENTIAL with the prefix in front, e.g. prefix "B", start 1,
                // padded gives "B01", "B02", and an empty prefix gives plain numbers.
                val formatted = if (format == "padded") num.toString().padStart(2, '0') else num.toString()
                "$prefix$formatted"
            }
        }
        UnitNumberingPattern.ALPHABETICAL -> {
            (0 until totalUnits).map { 
                // Only the first character of the starting letter is used, and each unit advances
                // one character code from it: "C" with 3 units gives "C", "D", "E".
                val startChar = startingLetter.first()
                ('A' + (startChar.code - 'A'.code + it)).toString()
            }
        }
        UnitNumberingPattern.PREFIX_ALPHABETICAL -> {
            (0 until totalUnits).map { 
                // Same letter sequence as ALPHABETICAL with the prefix in front, e.g. prefix "T"
                // and letter "A" give "TA", "TB".
                val startChar = startingLetter.first()
                "$prefix${'A' + (startChar.code - 'A'.code + it)}"
            }
        }
        UnitNumberingPattern.FLOOR_DISTRIBUTION -> {
            // Each floor gets the rounded-up share of units: 5 units over 2 floors gives ceil(2.5)
            // = 3 slots per floor.
            val unitsPerFloor = ((totalUnits.toDouble() / numFloors.toDouble()).let { 
                kotlin.math.ceil(it).toInt() 
            })
            // One counter shared across all floors stops output once totalUnits labels exist, so 5
            // units over 2 floors yields 1-01, 1-02, 1-03, 2-01, 2-02 and the last slot is
            // dropped.
            var unitCounter = 0
            (1..numFloors).flatMap { floor ->
                (1..unitsPerFloor).mapNotNull { unit ->
                    if (unitCounter < totalUnits) {
                        // Unit numbers restart at 01 on each floor and are padded to two digits;
                        // with 0 or fewer floors the outer range is empty and the preview stays
                        // empty.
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
 * Packs only the settings relevant to the chosen pattern into the map handed to onGenerate, under
 * snake_case keys.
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
        // The format string is passed through as entered, so for SEQUENTIAL it may be any text
        // typed in the format field.
        UnitNumberingPattern.SEQUENTIAL -> mapOf(
            "starting_number" to startingNumber,
            "format" to format
        )
        UnitNumberingPattern.PREFIX_SEQUENTIAL -> mapOf(
            "prefix" to prefix,
            "starting_number" to startingNumber,
            "format" to format
        )
        // Alphabetical patterns always send "uppercase" as true, matching the upper-casing applied
        // when the starting letter is typed.
        UnitNumberingPattern.ALPHABETICAL -> mapOf(
            "starting_letter" to startingLetter,
            "uppercase" to true
        )
        UnitNumberingPattern.PREFIX_ALPHABETICAL -> mapOf(
            "prefix" to prefix,
            "starting_letter" to startingLetter,
            "uppercase" to true
        )
        // numFloors arrives here already parsed, with 2 as the fallback for unparsable text.
        UnitNumberingPattern.FLOOR_DISTRIBUTION -> mapOf(
            "num_floors" to numFloors,
            "separator" to separator
        )
        else -> mapOf()
    }
}

/**
 * Card content of the unit numbering dialog: pattern choices with their settings,
 * a preview of the generated numbers and the cancel/generate actions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun UnitNumberingDialogCardContent(
    categoryName: String,
    block: String?,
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
    // The scrolling middle column takes weight 1f, so the top bar and the button row stay in view
    // while the pattern list scrolls.
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        TopAppBar(
            title = {
                Column {
                    Text(
                        text = "Auto-Number Units",
                        style = MaterialTheme.typography.titleMedium
                    )
                    // The subtitle shows the category alone, or the category and block joined by
                    // an em dash when a block is given.
                    Text(
                        text = if (block != null) "$categoryName — $block" else categoryName,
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
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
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
            PatternOption(
                pattern = UnitNumberingPattern.SEQUENTIAL,
                selectedPattern = selectedPattern.value,
                onSelect = { selectedPattern.value = it },
            ) {
                // This pattern uses free-text fields for both settings, unlike the prefix variant,
                // which uses a padding toggle.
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
                pattern = UnitNumberingPattern.PREFIX_SEQUENTIAL,
                selectedPattern = selectedPattern.value,
                onSelect = { selectedPattern.value = it },
            ) {
                // Prefix, starting number and format here are the same states used by SEQUENTIAL,
                // so edits in one option show up in the other.
                NumberingFieldsContent(prefix, startingNumber, format)
            }
            PatternOption(
                pattern = UnitNumberingPattern.ALPHABETICAL,
                selectedPattern = selectedPattern.value,
                onSelect = { selectedPattern.value = it },
            ) {
                StartingLetterFieldContent(startingLetter)
            }
            PatternOption(
                pattern = UnitNumberingPattern.PREFIX_ALPHABETICAL,
                selectedPattern = selectedPattern.value,
                onSelect = { selectedPattern.value = it },
            ) {
                // A new PrefixAndLetterFieldsContent is built on each recomposition and invoked
                // with this column scope as its argument.
                PrefixAndLetterFieldsContent(prefix, startingLetter)(this)
            }
            PatternOption(
                pattern = UnitNumberingPattern.FLOOR_DISTRIBUTION,
                selectedPattern = selectedPattern.value,
                onSelect = { selectedPattern.value = it },
            ) {
                // The floor count is kept as raw text; generatePreview and buildConfig parse it,
                // falling back to 2.
                OutlinedTextField(
                    value = numFloors.value,
                    onValueChange = { numFloors.value = it },
                    label = { Text("Number of floors") },
                    singleLine = true
                )
                OutlinedTextField(
                    value = separator.value,
                    onValueChange = { separator.value = it },
                    label = { Text("Separator") },
                    singleLine = true
                )
            }
            // The preview section is hidden while the list is empty, which includes the moment
            // before the first preview has been computed.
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
                    // The full list is joined, but at most four lines are shown and the rest is
                    // cut off with an ellipsis.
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
            OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f)) {
                Text("Cancel")
            }
            // The config is rebuilt from the current field text at the moment of the click, with
            // the same parsing fallbacks used for the preview.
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

/**
 * Fields for PREFIX_SEQUENTIAL, writing straight into the shared states passed in.
 */
@Composable
private fun ColumnScope.NumberingFieldsContent(
    prefix: MutableState<String>,
    startingNumber: MutableState<String>,
    format: MutableState<String>,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        OutlinedTextField(
            value = prefix.value,
            onValueChange = { prefix.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Prefix") },
        )
        // weight(1f) lets the starting-number field take the row's remaining width beside the
        // padding chip.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            OutlinedTextField(
                value = startingNumber.value,
                onValueChange = { startingNumber.value = it },
                modifier = Modifier.weight(1f),
                label = { Text("Starting number") },
            )
            // Toggles the number format between "padded" and "unpadded"
            SegmentedButton(
                format.value == "padded",
                { format.value = if (it) "padded" else "unpadded" },
                "Padded",
            )
        }
    }
}

/**
 * Upper-cases input before storing it, so the letter arithmetic in generatePreview starts from an
 * upper-case character.
 */
@Composable
private fun ColumnScope.StartingLetterFieldContent(
    startingLetter: MutableState<String>,
) {
    OutlinedTextField(
        value = startingLetter.value,
        onValueChange = { startingLetter.value = it.uppercase() },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Starting letter") },
    )
}

/**
 * Field group for PREFIX_ALPHABETICAL held as a small class; calling it with a ColumnScope draws
 * the prefix and starting-letter fields bound to the states it was built with.
 */
private class PrefixAndLetterFieldsContent(
    private val prefix: MutableState<String>,
    private val startingLetter: MutableState<String>,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // with(columnScope) makes the caller's column scope the receiver for the fields below.
        with(columnScope) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // An empty prefix makes the output the same as ALPHABETICAL.
                OutlinedTextField(
                    value = prefix.value,
                    onValueChange = { prefix.value = it },
                    label = { Text("Prefix (optional)") },
                    modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    value = startingLetter.value,
                    onValueChange = { enteredLetter ->
                        // Starting letters are always stored in upper case
                        startingLetter.value = enteredLetter.uppercase()
                    },
                    label = { Text("Starting letter") },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}
